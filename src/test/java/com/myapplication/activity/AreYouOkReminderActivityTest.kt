package com.myapplication.activity

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import app.core.AppSettings
import com.myapplication.AppTestSupport
import com.myapplication.R
import com.myapplication.receiver.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AreYouOkReminderActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        AppTestSupport.grant(Manifest.permission.SEND_SMS, Manifest.permission.POST_NOTIFICATIONS)
        AppTestSupport.addContact()
        // The scheduled check-in is a premium feature; the test stands for a paid user.
        AppSettings.sharedPrefs.putBoolean("is_premium_monthly_available", true)
        AppSettings.sharedPrefs.putBoolean("is_scheduler_enabled", true)
        AppSettings.sharedPrefs.putString(
            "schedule_settings_json", """{"intervalType":2,"listOfTimings":[],"intervalRespondTime":1}"""
        )
    }

    /** The daily alarm fires; the prompt opens from its notification. */
    private fun openPrompt(): AreYouOkReminderActivity {
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java).putExtra("interval_type", 2))
        val alert = notifications.getNotification(1234)
        val activity = Robolectric.buildActivity(
            AreYouOkReminderActivity::class.java, shadowOf(alert.fullScreenIntent).savedIntent
        ).setup().get()
        AppTestSupport.carrierNetwork()
        assertNull(notifications.getNotification(1234))
        return activity
    }

    @Test
    fun imFineDismissesWithoutSending() {
        val activity = openPrompt()

        activity.findViewById<View>(R.id.primaryButton).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)

        assertTrue(activity.isFinishing)
        assertNull(AppTestSupport.lastSms())
    }

    @Test
    fun needHelpTextsTheContacts() {
        val activity = openPrompt()

        activity.findViewById<View>(R.id.secondaryButton).performClick()

        AppTestSupport.waitUntil { AppTestSupport.lastSms() != null }
        assertEquals(AppTestSupport.NUMBER, AppTestSupport.lastSms()!!.destinationAddress)
    }

    @Test
    fun imFineAfterASecondAlarmStopsBothCountdowns() {
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java).putExtra("interval_type", 2))
        openPrompt().findViewById<View>(R.id.primaryButton).performClick()

        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS)

        assertNull(notifications.getNotification(123456)) // the notice that the SOS went out
    }

    @Test
    fun helpThatCannotGoOutIsReportedEvenAfterAnEarlierDelivery() {
        val delivered = openPrompt()
        delivered.findViewById<View>(R.id.secondaryButton).performClick()
        AppTestSupport.waitUntil { delivered.binding.subtitleText.text == app.getString(R.string.msg_recheck_help_status) }

        val failed = openPrompt()
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS)
        failed.findViewById<View>(R.id.secondaryButton).performClick()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

        assertEquals(app.getString(R.string.msg_help_delivery_failed), failed.binding.subtitleText.text.toString())
    }
}
