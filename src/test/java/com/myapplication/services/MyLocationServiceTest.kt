package com.myapplication.services

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import app.core.AppSettings
import com.myapplication.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MyLocationServiceTest {

    @Test
    fun trackingShowsItsNotificationSavesTheLastLocationAndStopsWhenDestroyed() {
        AppTestSupport.grant(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.FOREGROUND_SERVICE_LOCATION
        )
        val tracking = Robolectric.buildService(MyLocationService::class.java).create().startCommand(0, 1)
        val service = tracking.get()
        assertEquals(865, shadowOf(service).lastForegroundNotificationId)
        assertNotNull(shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(865))
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) // updates are asked for once the phone is 5 s up

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8583701
            longitude = 2.2944813
            time = System.currentTimeMillis()
        }
        shadowOf(service.getSystemService(LocationManager::class.java)).simulateLocation(fix)

        AppTestSupport.waitUntil { AppSettings.sharedPrefs.getString("last_address", null) != null }
        assertEquals("48.858370", AppSettings.sharedPrefs.getString("last_location_latitude", null))
        assertEquals("2.294481", AppSettings.sharedPrefs.getString("last_location_longitude", null))
        tracking.destroy()

        shadowOf(service.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(fix).apply { latitude = 40.0; elapsedRealtimeNanos += 10_000_000_000 })
        ShadowLooper.idleMainLooper()
        assertEquals("48.858370", AppSettings.sharedPrefs.getString("last_location_latitude", null))
    }
}
