package com.myapplication.activity

import android.Manifest
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.myapplication.AppTestSupport
import com.myapplication.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uploadserver.UploadServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInRecorder::class])
class RecordAudioActivityTest {

    @Test
    fun stopUploadsTheRecordingAndTextsItsLink() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1f0c3a9e27b648")
        val port = Uri.parse(app.getString(R.string.upload_server_url)).port
        val server = UploadServer.start(port)
        try {
            AppTestSupport.grant(Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO)
            AppTestSupport.addContact()
            AppTestSupport.carrierNetwork()
            StandInRecorder.recorded = "a few seconds of sound".toByteArray()
            val activity = Robolectric.buildActivity(RecordAudioActivity::class.java).setup().get()

            activity.findViewById<View>(R.id.cardActionButton).performClick()

            AppTestSupport.waitUntil { AppTestSupport.lastSms() != null }
            val text = AppTestSupport.lastSms()!!.parts.joinToString("")
            assertTrue(text, text.contains("/files/"))
            AppTestSupport.waitUntil { activity.isFinishing }
        } finally {
            server.stop(0)
        }
    }
}
