package com.myapplication.worker

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.myapplication.AppTestSupport
import com.google.common.util.concurrent.Futures
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class RetryWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppTestSupport.grant(Manifest.permission.SEND_SMS, Manifest.permission.POST_NOTIFICATIONS)
        AppTestSupport.addContact()
    }

    private val noFactory = object : WorkerFactory() {
        override fun createWorker(context: Context, name: String, parameters: WorkerParameters) = null
    }

    /** The retry that SmsManagerUtils queues for a contact, as WorkManager hands it to the worker. */
    private fun retry(count: Int): Result {
        val input = Data.Builder().putString("message", "Help me").putString("contactNumber", AppTestSupport.NUMBER)
            .putString("uniqueName", "SmsManagerUtils").putInt("number", 7).putInt("retryCount", count).build()
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), noFactory,
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() }
        )
        return RetryWorker(app, parameters).doWork()
    }

    @Test
    fun retriesLaterWithoutCarrierAndSendsOnceItIsBack() {
        assertEquals(Result.retry(), retry(1))
        val next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SmsManagerUtils_${AppTestSupport.NUMBER}").get()
        assertEquals(WorkInfo.State.ENQUEUED, next.single().state)
        assertNull(AppTestSupport.lastSms())

        AppTestSupport.carrierNetwork()
        assertEquals(Result.success(), retry(2))
        AppTestSupport.waitUntil { AppTestSupport.lastSms() != null }
        assertEquals(AppTestSupport.NUMBER, AppTestSupport.lastSms()!!.destinationAddress)
    }

    @Test
    fun givesUpWithANotificationAfterFiveTries() {
        assertEquals(Result.failure(), retry(5))
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7))
    }
}
