/*
 * Runs a scheduled check-in: when an alarm broadcast arrives, it asks AlarmResetReceiver to re-arm
 * the schedule, posts an insistent "are you OK" notification and starts a countdown of the
 * configured response time. The countdown lives in the companion, so a later alarm cancels the
 * earlier one. A minute before the end it reposts the alert as a last warning. When it ends, it
 * sends the emergency text to all contacts and shows a separate emergency notification that clears
 * itself after 30 seconds. The alert uses id 1234 and the emergency notification uses 123456, both
 * on one high-importance channel, and the alert's buttons open AreYouOkReminderActivity with
 * need_help extras.
 */
package com.myapplication.receiver

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.PermissionHelper
import app.core.SmsManagerUtils
import com.example.commoncodelibrary.utils.AppUtils
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.activity.AreYouOkReminderActivity
import com.myapplication.pojo.ScheduleSettingsTop
import java.util.Calendar

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Timer state lives in the companion so it outlives this receiver instance; only one countdown
     * is tracked, and starting another cancels the old one first.
     */
    companion object {
        private var countDownTimer: CountDownTimer? = null
        /**
         * Whole seconds left on the current countdown, truncated from each tick's milliseconds;
         * nothing here resets it when the timer is cancelled or finishes, so it keeps its last
         * value.
         */
        var secondsRemaining = 0

        /**
         * Stops the running countdown so neither the last-warning repost nor the timeout path
         * runs; the timer reference itself is kept.
         */
        fun cancelTimer() {
            countDownTimer?.cancel()
        }
    }

    private val gson = Gson()

    override fun onReceive(context: Context, intent: Intent) {
        val isSchedulerEnabled = AppSettings.sharedPrefs.getBoolean("is_scheduler_enabled", false)
        val intervalType = intent.getIntExtra("interval_type", -1)
        Log.d("Received", "onReceive: $isSchedulerEnabled \t $intervalType")
        // An intent without interval_type is ignored entirely, including the reset broadcast
        // below.
        if (intervalType == -1) return

        // AlarmResetReceiver arms each alarm once, so every firing asks it to cancel and re-arm
        // the whole schedule from stored settings; this happens even when the checks below keep
        // the countdown from starting.
        context.sendBroadcast(Intent(context, AlarmResetReceiver::class.java))
        // The countdown starts only for premium users with the scheduler switched on and SEND_SMS
        // granted.
        if (GlobalMethods.isPremiumUser() && isSchedulerEnabled && PermissionHelper.isPermissionGranted(
                context, Manifest.permission.SEND_SMS
            )
        ) {
            handleScheduledAlarm(context, intervalType)
        }
    }

    /**
     * Chooses by the interval_type the alarm was armed with: 1 is a one-time alarm, 2 starts the
     * countdown on every firing, and 3 starts it only on selected weekdays.
     */
    private fun handleScheduledAlarm(context: Context, interval: Int) {
        val settingsJSON = AppSettings.sharedPrefs.getString("schedule_settings_json", "")
        val settings = gson.fromJson(settingsJSON, ScheduleSettingsTop::class.java)
        val today = Calendar.getInstance()

        when (interval) {
            1 -> {
                startResponseCountdown(context)
                // Turning the flag off after a one-time alarm makes later reschedules return early
                // and makes onReceive skip further alarms until the scheduler is enabled again.
                AppSettings.sharedPrefs.putBoolean("is_scheduler_enabled", false)
            }
            2 -> startResponseCountdown(context)

            3 -> {
                // Case 3 needs stored settings with a non-null selectedDaysInWeekly list.
                val selectedDays = settings.selectedDaysInWeekly!!
                // Compared against Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
                // Saturday; with a stored list of [2, 4], the countdown starts only on Monday and
                // Wednesday firings.
                if (selectedDays.contains(today[Calendar.DAY_OF_WEEK])) {
                    startResponseCountdown(context)
                }
            }
        }
    }
    /**
     * Posts the first alert, then times the response window from the stored intervalRespondTime,
     * which is in minutes.
     */
    private fun startResponseCountdown(context: Context) {
        if (!PermissionHelper.isPermissionGranted(context, Manifest.permission.SEND_SMS)) return

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        postAlertNotification(context, notificationManager, false)
        val settingsJSON = AppSettings.sharedPrefs.getString(
            "schedule_settings_json",
            "{\"dateTimeInMillisForOneTime\":" + System.currentTimeMillis() + ",\"intervalType\":0,\"listOfTimings\":[],\"selectedDaysInWeekly\":[]}"
        )
        val settings = Gson().fromJson(
            settingsJSON, ScheduleSettingsTop::class.java
        )
        // Converts minutes to milliseconds: an intervalRespondTime of 5 gives 5 * 60 * 1000 =
        // 300000 ms; 0 gives a zero duration, and CountDownTimer.start then calls onFinish at
        // once, going straight to the timeout.
        val duration = settings.intervalRespondTime * 60 * 1000L
        // Cancelling the previous countdown first keeps two timers from both reaching the timeout
        // and sending the emergency text twice.
        countDownTimer?.cancel()
        countDownTimer =
            ResponseCountdownTimer(duration, notificationManager, this, context).apply { start() }
    }

    /**
     * Timeout path called from ResponseCountdownTimer.onFinish: the emergency text goes out first,
     * then the emergency notification is formatted with AppSettings.contactNames as that step
     * leaves it.
     */
    private fun handleResponseTimeout(context: Context, notificationManager: NotificationManager) {
        sendEmergencyAlert(context, notificationManager)
        showEmergencyNotification(context, notificationManager, context.getString(R.string.emergency_message, AppSettings.contactNames))
        AutoDismissTimer(30 * 1000, notificationManager) // Cancels the emergency notification after 30 seconds
            .start()
    }

    private fun sendEmergencyAlert(context: Context, notificationManager: NotificationManager) {
        // The alert notification is taken down because the response window has closed.
        notificationManager.cancel(1234)
        // FLAG_NO_CREATE only looks up a matching activity PendingIntent with request code 1234
        // and returns null instead of creating one.
        val pendingIntent = PendingIntent.getActivity(
            context, 1234, Intent(context, AreYouOkReminderActivity::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationExists = (pendingIntent != null)
        notificationManager.cancel(1234)


        // No pending intent exists for the reminder activity: send the emergency text to the contacts
        if (!notificationExists) {
            try {
                val text = AppSettings.sharedPrefs.getString(
                    "emergency_text_message",
                    context.resources.getString(R.string.emergency_message_2)
                )
                val textMessage = GlobalMethods.buildMessageWithLocation(context, text)
                // contactNames is cleared before sending, so later messages do not reuse it.
                AppSettings.contactNames = ""
                SmsManagerUtils.sendToAllContacts(context, textMessage)
            } catch (e: Exception) {
                Log.d("TAG", "onFinish: ${e.localizedMessage}")
                e.printStackTrace()
            }
        }
    }

        /**
         * Builds the alert shown while the countdown runs; isLastNotify switches the title and
         * layout texts to the last-warning wording, which includes the current time formatted by
         * AppUtils.formatDate.
         */
        private fun postAlertNotification(
            context: Context, notificationManager: NotificationManager, isLastNotify: Boolean

        ) {
                       // Closes any reminder activity that getInstance still returns before the
                       // alert is posted again.
                       AreYouOkReminderActivity.getInstance()?.get()
                .apply {  this?.finishAndRemoveTask() }

            // Three custom layouts fill the heads-up, compact and expanded views, and each gets
            // the same text through setAlertText.
            val remoteView = RemoteViews(context.packageName, R.layout.big_label_layout)
            val remoteViewSecondNotify =
                RemoteViews(context.packageName, R.layout.layout_notification)
            val remoteViewBigContentView =
                RemoteViews(context.packageName, R.layout.layout_big_notification)
            setAlertText(context, remoteView, isLastNotify)
            setAlertText(context, remoteViewSecondNotify, isLastNotify)
            setAlertText(context, remoteViewBigContentView, isLastNotify)
            // The channel must exist before notify on Android 8 and later, and its id must match
            // the one passed to the builder below.
            ensureNotificationChannel(notificationManager)

            val activity = PendingIntent.getActivity(
                context, 0,
                Intent(context, AreYouOkReminderActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Sound is off on both the builder and the channel, so the alert relies on vibration;
            // the content and full-screen intent opens AreYouOkReminderActivity with no extras.
            val notificationCompatBuilder = NotificationCompat.Builder(context, "Check If You Are OK")
                .setContentTitle(
                    if (isLastNotify)
                        context.getString(
                            R.string.app_name_ok_last,
                            AppUtils.formatDate(context, System.currentTimeMillis())
                        )
                    else context.getString(R.string.app_name_ok)
                )
                .setVibrate(AppSettings.vibrationPattern).setContentIntent(activity)
                .setPriority(NotificationCompat.PRIORITY_HIGH).setChannelId("Check If You Are OK")
                .setSmallIcon(R.drawable.ic_notification_icon).setCategory(NotificationCompat.CATEGORY_ALARM)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(remoteViewSecondNotify)
                .setCustomHeadsUpContentView(remoteView).setCustomBigContentView(remoteViewBigContentView)
                .setSound(null).setOngoing(true).setFullScreenIntent(activity, true)

            // The button intents target the same activity and differ only by extras, which Intent
            // equality ignores, so request codes 1, 2 and 3 keep the three PendingIntents apart,
            // and FLAG_UPDATE_CURRENT refreshes their extras.
            val intentForYes = Intent(context, AreYouOkReminderActivity::class.java)
            intentForYes.putExtra("need_help", false)
            intentForYes.putExtra("com.call_for_help.ACTION_OPEN_NOTIFICATION", false)
            intentForYes.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            val yesPendingIntent = PendingIntent.getActivity(
                context, 1, intentForYes,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )


            val intentForNeedHelp = Intent(context, AreYouOkReminderActivity::class.java)
            intentForNeedHelp.putExtra("need_help", true)
            intentForNeedHelp.putExtra("com.call_for_help.ACTION_OPEN_NOTIFICATION", true)
            intentForNeedHelp.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            val needHelpPendingIntent = PendingIntent.getActivity(
                context, 2, intentForNeedHelp,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val intentGoToActivity = Intent(context, AreYouOkReminderActivity::class.java)
            intentGoToActivity.putExtra("need_help", false)
            intentGoToActivity.putExtra("com.call_for_help.ACTION_OPEN_NOTIFICATION", true)
            val goToActivityPendingIntent = PendingIntent.getActivity(
                context, 3, intentGoToActivity,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Only the expanded and heads-up views get click handlers; the compact view has none.
            remoteViewBigContentView.setOnClickPendingIntent(
                R.id.iAmFineBtn, goToActivityPendingIntent
            )
            remoteViewBigContentView.setOnClickPendingIntent(R.id.yesAlive, yesPendingIntent)
            remoteViewBigContentView.setOnClickPendingIntent(R.id.needHelp, needHelpPendingIntent)

            remoteView.setOnClickPendingIntent(R.id.iAmFineBtn, goToActivityPendingIntent)
            remoteView.setOnClickPendingIntent(R.id.yesAlive, yesPendingIntent)
            remoteView.setOnClickPendingIntent(R.id.needHelp, needHelpPendingIntent)


            val ALERT_NOTIFY_ID = 1234
            val notification = notificationCompatBuilder.build()
            // FLAG_INSISTENT makes the alert repeat its alerting until the notification is
            // cancelled or the notification shade is opened.
            notification.flags = notification.flags or Notification.FLAG_INSISTENT
            notificationManager.notify(ALERT_NOTIFY_ID, notification)

        }

        /**
         * Creates the shared channel only once; an existing channel returns early unchanged, so
         * edits to these settings do not reach devices where the channel already exists.
         */
        private fun ensureNotificationChannel(notificationManager: NotificationManager) {
            val NOTIFICATION_CHANNEL_ID = "Check If You Are OK"
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null) return

            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, "Check If You Are OK", importance)
            GlobalMethods.enableBypassDnd(notificationChannel)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = AppSettings.vibrationPattern
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        /**
         * Shows the timeout result under id 123456, apart from the alert's 1234, so
         * AutoDismissTimer can remove it without touching the alert.
         */
        private fun showEmergencyNotification(
            context: Context, notificationManager: NotificationManager, text: String
        ) {
            val remoteViewBigContentView =
                RemoteViews(context.packageName, R.layout.big_label_layout)
            remoteViewBigContentView.setTextViewText(R.id.tvFineMessage, text)

            // Both answer layouts are hidden, leaving only the message text.
            remoteViewBigContentView.setViewVisibility(R.id.layoutNeedHelp, View.GONE)
            remoteViewBigContentView.setViewVisibility(R.id.layoutYesAlive, View.GONE)

            ensureNotificationChannel(notificationManager)

            val ALERT_NOTIFY_ID = 123456

            val notificationCompatBuilder = NotificationCompat.Builder(context, "Check If You Are OK")
                .setContentTitle(text)
                .setVibrate(null)
                .setPriority(NotificationCompat.PRIORITY_HIGH).setChannelId("Check If You Are OK")
                .setSmallIcon(R.drawable.ic_notification_icon).setCategory(NotificationCompat.CATEGORY_CALL)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(remoteViewBigContentView)
                .setSound(null).setOngoing(true).setFullScreenIntent(null, true)

            val notificationForEmergency = notificationCompatBuilder.build()
            notificationForEmergency.flags =
                notificationForEmergency.flags.or(Notification.FLAG_INSISTENT)

            notificationManager.notify(ALERT_NOTIFY_ID, notificationForEmergency)

        }


        /**
         * Used only to remove the emergency notification when the duration ends; onTick is empty,
         * so the 60-second tick interval has no effect.
         */
        class AutoDismissTimer(
            duration: Long, private val notificationManager: NotificationManager
        ) : CountDownTimer(duration, 60 * 1000) {

            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                notificationManager.cancel(123456)
            }
        }

        /**
         * Ticks every second over the response window and keeps the receiver and context that
         * started it, so its callbacks can post the last warning and run the timeout.
         */
        class ResponseCountdownTimer(
            startTime: Long,
            private val notificationManager: NotificationManager,
            private val receiver: AlarmReceiver,
            private val context: Context
        ) : CountDownTimer(startTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                secondsRemaining = (millisUntilFinished / 1000).toInt()
                // When the truncated seconds reach 60, the alert is replaced by the last-warning
                // version; in a 300000 ms window this is the tick with 60000 to 60999 ms left,
                // about 240 seconds in.
                if (secondsRemaining == 60) {
                    notificationManager.cancel(1234)
                    receiver.postAlertNotification(context, notificationManager, true)
                }
            }

            override fun onFinish() {
                receiver.handleResponseTimeout(context, notificationManager)
            }
        }

        /**
         * Fills a layout's message text and shows layoutNeedHelp only below Android 12 (API 31);
         * from Android 12 on, that layout is hidden.
         */
        private fun setAlertText(context: Context, remoteView: RemoteViews, isLastNotify: Boolean) {
            val text = if (isLastNotify)
                context.getString(
                    R.string.app_name_ok_last,
                    AppUtils.formatDate(context, System.currentTimeMillis())
                )
            else context.getString(R.string.app_name_ok)
            remoteView.setTextViewText(R.id.tvFineMessage, text)
            remoteView.setViewVisibility(
                R.id.layoutNeedHelp, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) View.GONE
                else View.VISIBLE
            )
        }

}
