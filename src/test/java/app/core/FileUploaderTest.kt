package app.core

import android.Manifest
import android.provider.Settings
import api.UploadListener
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.pojo.FailedFileTop
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uploadserver.UploadServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class FileUploaderTest {
    @Volatile
    private var outcome: String? = null
    private val listener = object : UploadListener {
        override fun onUploadSuccess() { outcome = "success" }
        override fun onUploadFailure() { outcome = "failure" }
    }

    private fun failedFiles() =
        Gson().fromJson(AppSettings.sharedPrefs.getString("failed_files_json", null), FailedFileTop::class.java)?.failedFiles

    private fun upload(uploader: FileUploader, file: File) {
        outcome = null
        uploader.setListener(listener)
        uploader.upload(2, file)
    }

    @Test
    fun aFailedUploadIsQueuedAndItsRetrySendsTheLinkToTheContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS)
        carrier("26201")
        saveContacts("5550101")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f9a61c2d4e8b705")
        val recording = File(app.filesDir, "recording.m4a").apply { writeText("audio") }

        upload(FileUploader(app, null), recording)
        waitFor { failedFiles()?.size == 1 }
        assertEquals("failure", outcome)
        val queued = failedFiles()!!.single()
        assertEquals(recording.absolutePath, queued.filePath)
        assertTrue(recording.exists())

        val port = URI(app.getString(R.string.upload_server_url)).port
        val server = UploadServer.start(port)
        try {
            upload(FileUploader(app, queued), recording)
            waitFor { lastSms() != null && failedFiles()!!.isEmpty() }
        } finally {
            server.stop(0)
        }
        assertEquals("success", outcome)
        val text = lastSms().parts.joinToString("")
        assertTrue(text, text.contains("http://services.appvendor.example:$port/files/"))
        assertEquals("5550101", lastSms().destinationAddress)
        assertFalse(recording.exists())
    }

    @Test
    fun anErrorReplyQueuesTheRecordingEvenWithNoContactsSaved() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f9a61c2d4e8b705")
        val recording = File(app.filesDir, "recording.m4a").apply { writeText("audio") }
        // a server at the upload address without the upload page: it answers 404
        val port = URI(app.getString(R.string.upload_server_url)).port
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { start() }
        try {
            upload(FileUploader(app, null), recording)
            waitFor { failedFiles()?.size == 1 }
        } finally {
            server.stop(0)
        }
        assertEquals("failure", outcome)
        assertEquals(recording.absolutePath, failedFiles()!!.single().filePath)
    }
}
