/*
 * Counts changes of broadcast action and sends the emergency text with location to all contacts
 * when three arrive within about four seconds of the first. The counter, last action and start
 * time live in the companion, shared by every instance of this receiver. Any third counted action
 * resets that state, whether or not the text was sent.
 */
package com.myapplication.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.SmsManagerUtils
import app.data.SosRepository
import com.myapplication.R
import com.myapplication.pojo.SOSTop
import java.util.Objects

class ScreenOnOFFReceiver : BroadcastReceiver() {
    private var sos: SOSTop? = null

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // A broadcast without an action throws here before any state changes.
        Objects.requireNonNull(action)
        // Only a change of action counts: SCREEN_OFF, SCREEN_ON, SCREEN_OFF counts 1, 2, 3, while
        // a repeated SCREEN_OFF adds nothing.
        if (action != lastAction) {
            lastAction = action
            pressCount++
            if (pressCount == 1) {
                firstPressTime = System.currentTimeMillis()
            } else if (pressCount >= 3) {
                handleTriplePress(context)
            }
        }
    }

    private fun handleTriplePress(context: Context) {
        if (pressCount == 3) {
            val diff = System.currentTimeMillis() - firstPressTime
            // Seconds are truncated, so a gap of up to 4999 ms still passes the 4-second check
            // below.
            val seconds = diff / 1000

            if (seconds <= 4) {
                try {
                    sos = SosRepository.getSosTop()
                    val text = AppSettings.sharedPrefs.getString(
                        "emergency_text_message",
                        context.resources.getString(R.string.emergency_message_2)
                    )
                    val textMessage = GlobalMethods.buildMessageWithLocation(context, text)
                    SmsManagerUtils.sendToAllContacts(context, textMessage)
                    resetPressState()
                } catch (e: Exception) {
                    Log.d("TAG", "onReceive: e: " + e.localizedMessage)
                    resetPressState()
                }
            } else {
                resetPressState()
            }
        } else {
            resetPressState()
        }
    }

    private fun resetPressState() {
        pressCount = 0
        firstPressTime = 0
        lastAction = null
    }

    companion object {
        private var pressCount = 0
        private var lastAction: String? = null
        private var firstPressTime: Long = 0
    }
}
