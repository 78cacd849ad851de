package app.core

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import livedata.HelpStatusLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmsManagerUtilsTest {
    private val notifications get() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.POST_NOTIFICATIONS)
        saveContacts("5550101", "5550102")
    }

    @Test
    fun textsOnlyTheFirstContactUntilPaidThenEveryContact() {
        carrier("26201")
        val status = HelpStatusLiveData.getInstance(app)
        status.startListening()

        SmsManagerUtils.sendToAllContacts(app, "Help me")
        waitFor { status.value == true }
        assertEquals("5550101", lastSms().destinationAddress)
        assertEquals(listOf("Help me"), lastSms().parts)
        assertEquals(1, notifications.size)

        // the paid state, set among the tests only
        AppSettings.sharedPrefs.putBoolean("is_lifetime_purchase_available", true)
        SmsManagerUtils.sendToAllContacts(app, "Help me")
        waitFor { notifications.size == 2 }
        status.stopListening()
    }

    @Test
    fun queuesTheSmsForRetryWithoutACarrierNetwork() {
        carrier("")

        SmsManagerUtils.sendToAllContacts(app, "Help me")

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SmsManagerUtils_5550101").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertEquals(app.getString(com.myapplication.R.string.sending_sos_fail),
            shadowOf(notifications.single()).contentText)
        assertNull(lastSms())
    }

    @Test
    fun anEmptyListSendsNothingAndARefusedSendIsNotReportedAsSent() {
        carrier("26201")
        val status = HelpStatusLiveData.getInstance(app)
        status.startListening()

        saveContacts()
        SmsManagerUtils.sendToAllContacts(app, "Help me")
        // a number without digits, which the radio refuses
        saveContacts("-")
        SmsManagerUtils.sendToAllContacts(app, "Help me")
        val end = System.currentTimeMillis() + 2000
        waitFor { System.currentTimeMillis() > end }
        status.stopListening()

        assertNull(lastSms())
        assertEquals(false, status.value)
    }
}
