package com.myapplication.activity

import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.SmsManagerUtils
import app.ui.binding.HeaderBinding
import com.myapplication.R

/**
 * Counts down the seconds chosen on the contact setup screen (setting count_down_time, a position
 * in AppSettings.intervals), then texts the SOS message with the location to the emergency
 * contacts. Cancel stops the countdown and closes the screen, and nothing is sent.
 */
class SOSCountdownActivity : AppCompatActivity() {
    private lateinit var binding: HeaderBinding
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.line1Text.text = getString(R.string.app_sos_countdown_hint)
        binding.actionButton.text = getString(R.string.c_button_cancel)
        binding.actionButton.setOnClickListener {
            countDownTimer?.cancel()
            finish()
        }

        // The stored value is a spinner position, so the default "5" selects the last interval.
        val position = AppSettings.sharedPrefs.getString("count_down_time", "5")!!.toInt()
        val seconds = AppSettings.intervals[position].toLong()
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.titleText.text = ((millisUntilFinished + 999) / 1000).toString()
            }

            override fun onFinish() {
                sendSos()
                finish()
            }
        }.start()
    }

    private fun sendSos() {
        val template = AppSettings.sharedPrefs.getString(
            "emergency_text_message", getString(R.string.default_message_template)
        ).takeIf { !it.isNullOrBlank() } ?: getString(R.string.default_message_template)
        SmsManagerUtils.sendToAllContacts(this, GlobalMethods.buildMessageWithLocation(this, template))
    }

    override fun onDestroy() {
        // A closed countdown never sends.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
