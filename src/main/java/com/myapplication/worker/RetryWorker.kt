/*
 * Background job that calls SmsManagerUtils.sendToAllContacts once GlobalMethods reports a carrier
 * network, and otherwise re-enqueues itself with growing delays. doWork reads its input Data on
 * each run. When there is no network, it either gives up with a failure notification or enqueues a
 * new RetryWorker. That new worker gets a copy of the input with retryCount incremented. It is
 * enqueued as unique work, so it replaces any pending worker with the same key.
 */
package com.myapplication.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.GlobalMethods
import app.core.SmsManagerUtils
import com.myapplication.R
import java.util.concurrent.TimeUnit

class RetryWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Retrieve input data
        val retryCount = inputData.getInt("retryCount", 1)
        // Missing message, contact number or unique name ends the work as failure without
        // scheduling anything.
        val message = inputData.getString("message") ?: return Result.failure()
        val contactNumber = inputData.getString("contactNumber") ?: return Result.failure()
        val uniqueName = inputData.getString("uniqueName") ?: return Result.failure()
        val notificationNumber = inputData.getInt("number", -1)
        val isMediaFile = inputData.getBoolean("isMediaFile", false)

        val context = applicationContext
        return if (GlobalMethods.hasCarrierNetwork(context)) {
            // SMS service is available, attempt to send the message
            SmsManagerUtils.sendToAllContacts(context, message, isMediaFile)
            Result.success()
        } else {
            // SMS service is not available
            if (retryCount >= 5) {
                // Maximum retries reached, update notification
                val failureMessage = context.getString(R.string.sms_failure)
                // notificationNumber is -1 when the input had no "number" entry.
                GlobalMethods.showSosNotification(context, failureMessage, notificationNumber)
                Result.failure()
            } else {
                // Schedule the next retry with incremented retry count
                val newInputData = Data.Builder()
                    .putString("message", message)
                    .putString("contactNumber", contactNumber)
                    .putInt("retryCount", retryCount + 1)
                    .putString("uniqueName", uniqueName)
                    .putInt("number", notificationNumber)
                    .putBoolean("isMediaFile", isMediaFile)
                    .build()

                // The follow-up keeps every input field except retryCount, which it increments by
                // one. Its unique key combines uniqueName and contactNumber, so REPLACE drops any
                // pending request with that key. For example, with retryCount 3 the initial delay
                // is 1 shl 2 = 4 minutes.
                val retryRequest = OneTimeWorkRequestBuilder<RetryWorker>()
                    .setInputData(newInputData)
                    .setInitialDelay(1L shl (retryCount - 1), TimeUnit.MINUTES) // Exponential delay: 1, 2, 4, 8 minutes
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        1, TimeUnit.MINUTES
                    )
                    .build()

                // Enqueue the retry request
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "${uniqueName}_${contactNumber}", // Unique per name and contact
                    ExistingWorkPolicy.REPLACE,
                    retryRequest
                )

                Result.retry()
            }
        }
    }
}
