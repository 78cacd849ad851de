package app.fragment

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.widget.TextView
import app.core.AppSettings
import app.core.saveContacts
import com.example.commoncodelibrary.utils.AppUtils
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.pojo.ScheduleSettingsTop
import com.myapplication.receiver.AlarmReceiver
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SchedulerFragmentTest {

    @Test
    fun savesAWeeklyScheduleAndSetsItsAlarm() {
        grantLocation(
            Manifest.permission.SEND_SMS, Manifest.permission.POST_NOTIFICATIONS
        )
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        saveContacts("5550101")
        val controller = showScreen(SchedulerFragment(), paid = true)
        val scheduler = controller.get().currentFragment as SchedulerFragment

        scheduler.binding.tvScheduleType.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_weekly).performClick()
        scheduler.binding.tbMon.performClick()
        scheduler.binding.switchSchedule.performClick()
        answerPermissionScreens()
        assertTrue(scheduler.binding.switchSchedule.isChecked)

        controller.pause()
        val saved = Gson().fromJson(
            AppSettings.sharedPrefs.getString("schedule_settings_json", null), ScheduleSettingsTop::class.java
        )
        assertEquals(3, saved.intervalType)
        assertEquals(listOf(Calendar.MONDAY), saved.selectedDaysInWeekly)
        assertTrue(AppSettings.sharedPrefs.getBoolean("is_scheduler_enabled", false))
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .scheduledAlarms
        assertEquals(saved.listOfTimings!!.size, alarms.size)
        val fired = shadowOf(alarms[0].operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fired.component!!.className)
        assertEquals(3, fired.getIntExtra("interval_type", 0))
    }

    @Test
    fun aOneTimeScheduleShowsTheDateAndTimeItIsSetFor() {
        val controller = showScreen(SchedulerFragment())
        val scheduler = controller.get().currentFragment as SchedulerFragment
        scheduler.binding.tvScheduleType.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_one_time).performClick()

        // Tomorrow first, then today at the same, now past, time of day, which moves on a minute.
        for (days in listOf(1, 0)) {
            scheduler.binding.tvDate.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<MaterialCalendarView>(R.id.datePicker)
                .setSelectedDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) })
            dialog.findViewById<TextView>(R.id.btn_select).performClick()

            val set = scheduler.getScheduleSettings()!!.dateTimeInMillisForOneTime
            val context = scheduler.requireContext()
            assertEquals(
                AppUtils.formatDate(context, set) + " " + AppUtils.formatTime(context, set),
                "${scheduler.binding.tvDate.text} ${scheduler.binding.tvTime.text}"
            )
        }
    }
}
