package com.myapplication.receiver

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import app.core.AppSettings
import com.myapplication.AppTestSupport
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.services.MyLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BootTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bootReArmsTheCheckInAndTrackingResumesWhenTheAppOpens() {
        AppTestSupport.grant(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
        val yesterdayAtThisTime = System.currentTimeMillis() - AlarmManager.INTERVAL_DAY + 60_000
        AppSettings.sharedPrefs.putBoolean("is_scheduler_enabled", true)
        AppSettings.sharedPrefs.putString(
            "schedule_settings_json", """{"intervalType":2,"listOfTimings":[$yesterdayAtThisTime]}"""
        )

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(yesterdayAtThisTime + AlarmManager.INTERVAL_DAY, alarm.triggerAtTime)
        val fires = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fires.component!!.className)
        assertEquals(2, fires.getIntExtra("interval_type", -1))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertNotNull(notifications.getNotification(1023))
        assertTrue(AppSettings.sharedPrefs.getBoolean("resume_location_service", false))

        val activity = Robolectric.buildActivity(NavigationMainActivity::class.java).setup().get()
        assertNull(notifications.getNotification(1023))
        assertFalse(AppSettings.sharedPrefs.getBoolean("resume_location_service", true))
        assertEquals(MyLocationService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
    }
}
