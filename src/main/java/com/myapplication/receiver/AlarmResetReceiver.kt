/*
 * Re-arms the check-in alarms from the schedule JSON in shared preferences; AlarmReceiver sends
 * this a broadcast on each alarm, and on ACTION_BOOT_COMPLETED it also clears two safe-zone SMS
 * flags. Existing alarms are cancelled through GlobalMethods.cancelAlarms before new ones are set,
 * each as a single exact wake-up alarm aimed at AlarmReceiver with interval_type in its extras.
 * Type 1 arms one alarm at the stored date and time if it is still ahead; types 2 and 3 arm one
 * alarm per stored timing, rolled forward by whole days and given request codes 1, 2, 3 in list
 * order.
 */
package com.myapplication.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.AppSettings
import app.core.GlobalMethods
import com.google.gson.Gson
import com.myapplication.pojo.ScheduleSettingsTop
import java.util.Calendar

class AlarmResetReceiver : BroadcastReceiver() {

    private val gson = Gson()

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        rescheduleAlarms(context)
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            AppSettings.sharedPrefs.putBoolean("is_safe_zone_sms_sent", false)
            AppSettings.sharedPrefs.putBoolean("is_back_in_safe_zone_sms_sent", false)
        }
    }

    private fun rescheduleAlarms(context: Context) {
        val isSchedulerEnabled = AppSettings.sharedPrefs.getBoolean("is_scheduler_enabled", false)
        // With the scheduler off, nothing is cancelled or armed, so alarms already set stay in
        // place.
        if (!isSchedulerEnabled) return

        // The fallback JSON has intervalType 0, which matches no branch below, so only the cancel
        // runs.
        val settingsJSON = AppSettings.sharedPrefs.getString(
            "schedule_settings_json",
            "{\"dateTimeInMillisForOneTime\":" + System.currentTimeMillis() + ",\"intervalType\":0,\"listOfTimings\":[],\"selectedDaysInWeekly\":[]}"
        )
        val settings = gson.fromJson(settingsJSON, ScheduleSettingsTop::class.java)

        GlobalMethods.cancelAlarms(context)

        when (settings.intervalType) {
            1 -> scheduleOneTimeAlarm(context, settings.dateTimeInMillisForOneTime)
            2, 3 -> settings.listOfTimings?.forEachIndexed { index, time ->
                scheduleRepeatingAlarm(context, time, index + 1, settings.intervalType)
            }
        }
    }

    private fun scheduleOneTimeAlarm(context: Context, reminderTimingMillis: Long) {
        val cal = Calendar.getInstance().apply { timeInMillis = reminderTimingMillis }
        if (cal.timeInMillis > System.currentTimeMillis()) {
            Intent(context, AlarmReceiver::class.java).apply {
                putExtra("extra_notify_id", 1)
                putExtra("interval_type", 1)
                scheduleAlarm(context, cal.timeInMillis, 1, this)
            }
        }
    }

    private fun scheduleRepeatingAlarm(context: Context, reminderTimingMillis: Long, notifyID: Int, intervalType: Int) {
        val cal = Calendar.getInstance().apply { timeInMillis = reminderTimingMillis }
        // Rolls a past timing forward a day at a time: a stored 08:00 yesterday, checked at 10:00
        // today, becomes 08:00 today, which is still past, then 08:00 tomorrow.
        while (cal.timeInMillis < System.currentTimeMillis()) {
            cal.timeInMillis += AlarmManager.INTERVAL_DAY
        }
        // A rolled time exactly equal to now is not armed.
        if (cal.timeInMillis > System.currentTimeMillis()) {
            Intent(context, AlarmReceiver::class.java).apply {
                putExtra("extra_notify_id", notifyID)
                putExtra("interval_type", intervalType)
                scheduleAlarm(context, cal.timeInMillis, notifyID, this)
            }
        }
    }

    /**
     * Request codes keep each timing's PendingIntent separate, since the intents differ only in
     * extras; RTC_WAKEUP with setExactAndAllowWhileIdle fires once at wall-clock time at, waking
     * the device even in Doze.
     */
    private fun scheduleAlarm(context: Context, at: Long, requestCode: Int, intent: Intent) {
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pendingIntent)
    }
}
