package com.myapplication.receiver

import android.Manifest
import android.content.Intent
import app.core.AppSettings
import com.myapplication.AppTestSupport
import com.myapplication.services.MyLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreenOnOFFReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun toggle(action: String) {
        app.sendBroadcast(Intent(action))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun threeScreenTogglesWhileTrackingSendTheSos() {
        AppTestSupport.grant(Manifest.permission.SEND_SMS)
        AppTestSupport.addContact()
        AppTestSupport.carrierNetwork()
        val tracking = Robolectric.buildService(MyLocationService::class.java).create()

        toggle(Intent.ACTION_SCREEN_OFF)
        toggle(Intent.ACTION_SCREEN_ON)
        assertNull(AppTestSupport.lastSms())
        toggle(Intent.ACTION_SCREEN_OFF)

        AppTestSupport.waitUntil { AppTestSupport.lastSms() != null }
        assertEquals(AppTestSupport.NUMBER, AppTestSupport.lastSms()!!.destinationAddress)
        tracking.destroy()
    }

    @Test
    fun aFailedSosLeavesTheNextThreeTogglesToSendIt() {
        AppTestSupport.grant(Manifest.permission.SEND_SMS)
        AppSettings.sharedPrefs.putString("sos_list", """{"sosPojos":[]}""") // the only contact was removed
        AppTestSupport.carrierNetwork()
        val tracking = Robolectric.buildService(MyLocationService::class.java).create()
        listOf(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF).forEach(::toggle)

        AppTestSupport.addContact()
        listOf(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON).forEach(::toggle)

        AppTestSupport.waitUntil { AppTestSupport.lastSms() != null }
        tracking.destroy()
    }
}
