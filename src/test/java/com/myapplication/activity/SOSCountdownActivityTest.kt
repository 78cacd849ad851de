package com.myapplication.activity

import android.Manifest
import app.core.AppSettings
import com.myapplication.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SOSCountdownActivityTest {

    @Before
    fun setUp() {
        AppTestSupport.grant(Manifest.permission.SEND_SMS)
        AppTestSupport.addContact()
        AppSettings.sharedPrefs.putString("emergency_text_message", "Help me")
        AppSettings.sharedPrefs.putString("count_down_time", "4") // the fifth choice: 10 seconds
    }

    @Test
    fun sendsTheSosWhenTheCountdownEnds() {
        val activity = Robolectric.buildActivity(SOSCountdownActivity::class.java).setup().get()
        AppTestSupport.carrierNetwork()

        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertNull(AppTestSupport.lastSms())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        AppTestSupport.waitUntil { AppTestSupport.lastSms() != null }
        val sms = AppTestSupport.lastSms()!!
        assertEquals(AppTestSupport.NUMBER, sms.destinationAddress)
        assertTrue(sms.parts.joinToString("").startsWith("Help me"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelStopsTheCountdown() {
        val activity = Robolectric.buildActivity(SOSCountdownActivity::class.java).setup().get()
        AppTestSupport.carrierNetwork()

        activity.findViewById<android.view.View>(com.myapplication.R.id.actionButton).performClick()
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)

        assertTrue(activity.isFinishing)
        assertNull(AppTestSupport.lastSms())
    }
}
