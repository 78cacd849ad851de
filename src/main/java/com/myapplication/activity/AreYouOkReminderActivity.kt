/*
 * Shows a lock-screen "are you OK" prompt that vibrates and counts down the configured response
 * time. Confirming dismisses it, while asking for help or letting the countdown run out texts an
 * emergency message with location to every SOS contact and then shows the delivery status from
 * HelpStatusLiveData. onCreate reads the intent extras to pick a mode, then initialize loads SOS
 * data, schedule settings and contacts and either dismisses, requests help or starts the
 * countdown. The companion holds the handled flag, the running timers and a weak instance
 * reference, so the nested timers see one state across activity instances.
 */
package com.myapplication.activity

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.pojo.SOSPojo
import com.myapplication.pojo.SOSTop
import com.myapplication.pojo.ScheduleSettingsTop
import com.myapplication.receiver.AlarmReceiver
import app.ui.binding.ListScreenBinding
import livedata.HelpStatusLiveData
import app.data.SosRepository
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.SmsManagerUtils
import java.lang.ref.WeakReference

class AreYouOkReminderActivity : AppCompatActivity() {
    lateinit var binding: ListScreenBinding
    private var vibrator: Vibrator? = null
    private var ringtone: Ringtone? = null
    /**
     * context is assigned only in initialize, and sendEmergencyMessage dereferences it with !!, so
     * help must never be requested before initialize has run.
     */
    private var sosData: SOSTop? = null; private var context: Context? = null;
    private var contactNames: ArrayList<String> = ArrayList();
    private var contacts: ArrayList<SOSPojo> = ArrayList()
    private var scheduleSettings: ScheduleSettingsTop? = null;
    /**
     * Both flags are set once in onCreate from the intent extras and choose the branch taken at
     * the end of initialize.
     */
    private var isAnsweredOk = false
    private var needHelpFromNotification = false
    private fun stopVibration() {
        vibrator?.cancel()
    }

    /**
     * Timings alternate off and on: wait 0 ms, vibrate 500 ms, pause 1000 ms; repeat index 0 loops
     * the whole 1.5 s pattern until stopVibration cancels it.
     */
    private fun startVibration() {
        try {
            vibrator?.vibrate(
                VibrationEffect.createWaveform(
                    longArrayOf(0, 500, 1000), 0
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendEmergencyMessage() {
        stopVibration()
        // Create a pending intent to cancel the alarm
        val intent =
            Intent(context, AreYouOkReminderActivity::class.java)
        // AlarmManager.cancel removes only an alarm registered with an equal intent for this
        // activity and request code 2.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                2,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )

        // Cancel alarm using AlarmManager
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
        try {
            // A saved emergency_text_message wins; otherwise the bundled default text is used, and
            // any failure while building or sending is caught so the help flow still reaches its
            // status screen.
            val baseMessage =
                AppSettings.sharedPrefs.getString(
                    "emergency_text_message",
                    context!!.resources.getString(R.string.msg_are_you_ok_for_emergency)
                )

            val fullMessage = GlobalMethods
                .buildMessageWithLocation(
                    context!!,
                    baseMessage
                )
            SmsManagerUtils.sendToAllContacts(context!!, fullMessage);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Companion state outlives a single activity instance, which is why initialize resets
     * isAlarmHandled and startCountdown cancels any earlier timer before making a new one.
     */
    companion object {
        private var isAlarmHandled = false
        private var countDownTimer: CountDownTimer? = null
        private var secondsTimer: CountDownTimer? = null
        /**
         * Held weakly so the static reference does not keep a destroyed activity alive; onDestroy
         * clears it, so getInstance may return null.
         */
        private var instance: WeakReference<AreYouOkReminderActivity>? = null
        /**
         * requestHelp clears it before sending, SmsManagerUtils fills it with the names of the
         * contacts it texts, and the status observer shows whatever it holds at that moment.
         */
        var text: String = ""

        fun getEmergencyMessage(): String {
            return text
        }

        fun setEmergencyMessage(message: String) {
            text = message
        }

        fun isAlarmHandledState(): Boolean = isAlarmHandled
        fun getInstance(): WeakReference<AreYouOkReminderActivity>? = instance


    }

    /**
     * Runs on every resume; the listener it installs replaces any earlier one on the decor view
     * and reruns handleWindowInsets on each insets dispatch.
     */
    private fun applyWindowInsets() {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)

        // Re-apply the system bar state each time insets are dispatched
        window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
            handleWindowInsets(insetsController, view, windowInsets)
        }
    }

    /**
     * Setting the handled flag means a countdown that still finishes afterwards will not request
     * help.
     */
    private fun dismissAlert() {
        isAlarmHandled = true
        stopVibration()
        finish()
    }


    /**
     * Sends the SMS, marks the alarm handled and swaps to the status layout, then reacts to
     * HelpStatusLiveData; the screen closes itself 30 s later whatever the outcome.
     */
    private fun requestHelp() {
        text = ""
        AppSettings.loading = false
        sendEmergencyMessage()
        isAlarmHandled = true
        stopVibration()
        binding.contentLayout.visibility = View.GONE
        binding.headerLayout.visibility = View.VISIBLE

        var helpStatus = HelpStatusLiveData.getInstance(this)

        helpStatus.observe(this) { success ->
            binding.hintText.text = text

            // A true result sets AppSettings.loading, and a false one shows the failure text and
            // blinking only if loading is still false 5 s later, so a success arriving within that
            // window hides the failure.
            if (success) {
                binding.subtitleText.text = getString(R.string.msg_recheck_help_status)
                AppSettings.loading = true
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!AppSettings.loading) {
                        binding.subtitleText.text = getString(R.string.msg_help_delivery_failed)
                        binding.captionText.text =
                            getString(R.string.msg_help_delivery_failed_description)
                        startBlinking()
                    }
                }, 5000)

            }
        }

        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 30000)
    }

    /**
     * Example: intervalRespondTime 5 gives 5 × 60 × 1000 = 300000 ms with a tick every 60000 ms,
     * so the title updates each minute and help is requested at the end unless the alarm was
     * handled.
     */
    private fun startCountdown(intervalRespondTime: Int) {
        binding.contentLayout.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.GONE
        countDownTimer?.cancel()
        val totalTimeInMillis: Long = (intervalRespondTime * 60 * 1000).toLong()
        val intervalInMillis: Long = (60 * 1000).toLong()
        countDownTimer = ResponseCountDownTimer(totalTimeInMillis, intervalInMillis, this)
        countDownTimer?.start()
    }

    /**
     * Must run after initialize reassigns contactNames, because the adapter keeps the list object
     * it is given; both buttons cancel the countdown first so its onFinish cannot request help
     * afterwards.
     */
    private fun setupButtons() {
        binding.listView.adapter =
            ArrayAdapter(this, R.layout.simple_list_item_card_1, contactNames)
        binding.primaryButton.setOnClickListener {
            countDownTimer?.cancel()
            dismissAlert()
        }

        binding.secondaryButton.setOnClickListener {
            countDownTimer?.cancel()
            requestHelp()
        }
    }

    private fun startBlinking() {
        // One fade from opaque to transparent takes 1500 ms and REVERSE fades back, so a full
        // blink lasts 3000 ms and repeats without end.
        val blinkAnimation: Animation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 1500 // Duration for one complete blink
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        // Apply repeating animation
        binding.captionText.startAnimation(
            blinkAnimation
        )
    }

    /**
     * Resets the shared handled flag for this alarm and closes at once when there are no SOS
     * entries, in which case no buttons or timer are set up.
     */
    private fun initialize() {
        isAlarmHandled = false
        context = this;
        sosData = SosRepository.getSosTop()
        if (sosData?.sosPojos.isNullOrEmpty()) {
            finish()
            return
        }

        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            ContextCompat.getSystemService(this, Vibrator::class.java) as Vibrator
        }

        val alarmSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        ringtone = RingtoneManager.getRingtone(this, alarmSoundUri)

        val timerTextView = findViewById<TextView>(R.id.stopTimerTextView)

        // Load schedule settings for timer
        val scheduleSettingsJson =
            AppSettings.sharedPrefs.getString(
                "schedule_settings_json", "{" + "\"" + "dateTimeInMillisForOneTime" + "\"" + ":" + System.currentTimeMillis() + "" + "," + "\"intervalType\":0," + "\"listOfTimings\":[]," + "\"selectedDaysInWeekly\":[]" + "}"
            )
        // With nothing stored, the fallback JSON parsed here is a one-time schedule at the current
        // time with interval type 0 and empty lists.
        scheduleSettings = Gson().fromJson(scheduleSettingsJson, ScheduleSettingsTop::class.java)
        val intervalRespondTime = scheduleSettings!!.intervalRespondTime


        timerTextView.text = getString(R.string.c_caption_are_you_ok)


        // The returned pair replaces both fields, so setupButtons later shows the returned names
        // rather than the lists passed in.
        val contactsPair = GlobalMethods.loadSosLists(contacts, contactNames)
        contacts = contactsPair.first;
        contactNames = contactsPair.second;


        // The notification and the alarm are stopped before the mode is chosen, so they end
        // whichever branch follows.
        val notificationManager =
            context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Cancel the notification with the corresponding notification ID
        notificationManager.cancel(1234)

        AlarmReceiver.cancelTimer()
        setupWindowFlags()

        // Examples: no extras at all leave both flags false, so the countdown starts; extras with
        // neither key true close the prompt as handled; both keys true request help at once;
        // need_help alone falls through to the countdown.
        when {
            isAnsweredOk -> dismissAlert()
            needHelpFromNotification -> {
                binding.contentLayout.visibility = View.GONE
                binding.headerLayout.visibility = View.VISIBLE
                requestHelp()
            }
            else -> startCountdown(intervalRespondTime)
        }

        setupButtons()
    }

    private fun setupWindowFlags() {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)

        // Keeps the screen on while the prompt is visible and lets the device lock while it stays
        // on.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater);
        setContentView(binding.root)

        instance = WeakReference(this)
        // On API 27 and later the prompt appears over the lock screen and wakes the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }

        var helpStatus = HelpStatusLiveData.getInstance(this)
        // Listening starts before initialize so a help request made there already has an active
        // source; onDestroy stops it.
        helpStatus.startListening()
        // Comparing with == false makes missing extras count as no match, so isAnsweredOk is true
        // only when extras exist and both keys are false or absent.
        isAnsweredOk =
            intent.extras?.getBoolean("need_help", false) == false && intent.extras?.getBoolean(
                "com.call_for_help.ACTION_OPEN_NOTIFICATION", false
            ) == false


        needHelpFromNotification =
            (intent.extras?.getBoolean("need_help", false) ?: false) && (intent.extras?.getBoolean(
                "com.call_for_help.ACTION_OPEN_NOTIFICATION", false
            ) ?: false)

        initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopVibration()
        // Cancelling the timer here means a closed prompt never requests help on its own.
        countDownTimer?.cancel()
        secondsTimer?.cancel()
        instance = null
        HelpStatusLiveData.getInstance(this).stopListening()
    }

    override fun onPause() {
        super.onPause()
        stopVibration()
    }

    override fun onResume() {
        super.onResume()
        startVibration()
        applyWindowInsets()
    }


    /**
     * A static nested class holding the activity explicitly; onFinish requests help only if no
     * button or earlier request has marked the alarm handled.
     */
    class ResponseCountDownTimer(
        millisInFuture: Long, interval: Long, private val activity: AreYouOkReminderActivity
    ) : CountDownTimer(millisInFuture, interval) {
        override fun onFinish() {
            if (!isAlarmHandledState()) {
                activity.requestHelp()
            }
        }

        /**
         * Rewrites the title every second for one minute using the minutes text passed in and the
         * seconds left, e.g. 45500 ms left shows 45.
         */
        class MinutesCountdownTimer(
            private val minutesRemaining: String, private val activity: AreYouOkReminderActivity
        ) : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) { // Update UI for seconds countdown
                val secondsRemaining = millisUntilFinished / 1000
                activity.binding.titleText.text =
                    minutesRemaining + " mins " + secondsRemaining + " " + activity.getString(R.string.c_caption_seconds_remaining)
            }

            override fun onFinish() {
            }
        }

        override fun onTick(millisUntilFinished: Long) { // Calculate minutes remaining and update UI
            // Integer division floors the time, e.g. 240000 ms gives 4 and 239000 ms gives 3; each
            // tick also starts a fresh 60 s seconds timer, whose ticks overwrite this text.
            val minutesRemaining = (millisUntilFinished / 60000).toString()
            activity.binding.titleText.text =
                minutesRemaining + " " + activity.getString(R.string.c_caption_minutes_remaining)
            val secondTimer = MinutesCountdownTimer(minutesRemaining, activity)
            secondTimer.start()
            secondsTimer = secondTimer
        }
    }
}

/**
 * Runs on each insets dispatch: makes the two controller calls, then returns the view's own
 * onApplyWindowInsets result so normal inset handling still happens.
 */
private fun handleWindowInsets(
    insetsController: WindowInsetsControllerCompat,
    view: View,
    windowInsets: WindowInsets
): WindowInsets {
    insetsController.hide(WindowInsetsCompat.Type.statusBars())
    insetsController.hide(WindowInsetsCompat.Type.navigationBars())
    return view.onApplyWindowInsets(windowInsets)
}
