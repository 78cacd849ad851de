/*
 * Runs a background job that retries uploads listed as JSON in preferences. doWork parses the list
 * and uploads each entry whose file still exists, pausing two seconds between entries, then
 * reports success. A missing or empty list schedules periodic upload and reports failure. The
 * stored list is not changed here.
 */
package com.myapplication.services

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.core.AppSettings
import app.core.FileUploader
import app.core.GlobalMethods

import com.google.gson.Gson
import com.myapplication.pojo.FailedFile
import com.myapplication.pojo.FailedFileTop

import java.io.File

import kotlinx.coroutines.delay

class UploadMediaFilesWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val gson = Gson()

    private fun getFailedFileTop() : FailedFileTop?{
        // The default gives an empty list, so an absent key means nothing is pending; malformed
        // JSON throws and doWork reports failure.
        val failedFilesJson = AppSettings.sharedPrefs.getString("failed_files_json", "{\"failedFiles\":[]}")
        return gson.fromJson(failedFilesJson, FailedFileTop::class.java)
    }

    /**
     * Files deleted since they were listed are skipped silently but still cost the two-second
     * delay.
     */
    private fun uploadIfExists(failedFile : FailedFile) {
        val file = File(failedFile.getFilePath())
        if (file.exists()) {
            uploadFile(failedFile)
        }
    }

    private fun uploadFile(failedFile : FailedFile) {
        val uploader = FileUploader(applicationContext, failedFile)
        uploader.upload(failedFile.getFileType(), File(failedFile.getFilePath()))
    }

    /**
     * Returns true whenever the list had entries, whether or not any upload ran; three entries
     * mean about six seconds of delays.
     */
    private suspend fun uploadPendingFiles() : Boolean {
        val failedFilesTop = getFailedFileTop()
        val failedFiles = failedFilesTop?.getFailedFiles()

        if (failedFiles.isNullOrEmpty()){
            return false
        }

        Log.d("UploadMediaFilesJob", "uploadFilesStoredInLocal: Pending Media Size : ${failedFiles.size}")
        for (failedFile in failedFiles) {
            uploadIfExists(failedFile)
            delay(2000L)
        }

        return true
    }

    /**
     * An exception from parsing or uploading gives failure without scheduling periodic upload.
     */
    override suspend fun doWork(): Result {
        try {
            val hasPendingFiles = uploadPendingFiles()

            try {
                if (hasPendingFiles) {
                    return Result.success()
                } else {
                    GlobalMethods.schedulePeriodicUpload(applicationContext)
                    return Result.failure()
                }
            } catch (e: Exception) {
                return Result.failure()
            }

        } catch (e: Exception) {
            // Avoid calling schedulePeriodicUpload if uploadPendingFiles fails
            return Result.failure()
        }
    }
}
