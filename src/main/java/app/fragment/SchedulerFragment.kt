/*
 * Edits a stored alarm schedule and arms exact AlarmManager broadcasts to AlarmReceiver from it.
 * The schedule can be a one-time date and time, or daily or weekly times with chosen weekdays and
 * a respond-time interval. onCreateView reads the schedule JSON from shared preferences into
 * scheduleSettings and builds the views, then attaches listeners. Pickers, dialogs and toggles
 * then change scheduleSettings, timeList and selectedCalendar, and onPause and the type dialog
 * persist them through saveScheduleSettings, which cancels, validates, stores and reschedules.
 * Turning the switch on first passes premium, disclosure, contact-list, SMS and notification
 * checks, and only then is the switch set on.
 */
package app.fragment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.PermissionHelper
import app.core.SubscriptionFeatures
import app.permission.PermissionAwareFragment
import app.time.TimeListAdapter
import databinding.SchedulerBinding
import com.example.commoncodelibrary.utils.AppUtils
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.activity.PermissionDisclosureActivity
import com.myapplication.pojo.SOSTop
import com.myapplication.pojo.ScheduleSettingsTop
import com.myapplication.receiver.AlarmReceiver
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Calendar

/**
 * Acts as the checked-change listener for the seven weekday toggles, and receives permission
 * results from the activity through PermissionAwareFragment.
 */
class SchedulerFragment : Fragment(), CompoundButton.OnCheckedChangeListener, PermissionAwareFragment {

    private val gson = Gson()

    lateinit var binding: SchedulerBinding
    /**
     * Null until setupViews parses the stored JSON; most methods below dereference it with !!, so
     * they must run after onCreateView.
     */
    private var scheduleSettings: ScheduleSettingsTop? = null
    /**
     * Loaded once in onCreateView and used as the hint text whenever the time list is empty.
     */
    private lateinit var enableScheduleOptionText: String
    /**
     * Set to the current moment in setupViews; holds the one-time date and time, whose date part
     * the date dialog edits and whose hour and minute the time picker edits.
     */
    private var selectedCalendar: Calendar? = null

    private lateinit var timesAdapter: TimeListAdapter

    /**
     * Replaced in setupViews by the very list object from scheduleSettings.listOfTimings, so
     * adding to either one adds to both until updateTimeList assigns another list.
     */
    private var timeList = arrayListOf<Long>()

    /**
     * Guards onAddTimeRequested against opening a second add-time picker; cleared when a time is
     * set or the picker is dismissed.
     */
    private var isTimePickerShowing: Boolean = false

    /**
     * Read by the respond-time spinner listener to store the chosen position and interval.
     */
    fun getScheduleSettings(): ScheduleSettingsTop? {
        return scheduleSettings
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order here matters: setupViews ends by making this fragment the switch listener, and
        // setupClickListeners then replaces it with the lambda that runs the permission flow.
        binding = SchedulerBinding.inflate(layoutInflater, container, false)
        // Captured before setupViews, since updateAddTimeButton and updateScheduleHint read it.
        enableScheduleOptionText = getString(R.string.lbl_enable_schedule)
        setupViews()
        setupClickListeners()
        // Repeats the call made at the end of setupViews, with the same list size.
        updateAddTimeButton(timeList.size)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as NavigationMainActivity).setDrawerEnabled(true)
        // Resets the flag that openUpgradeScreen sets to true before it leaves this screen.
        AppSettings.setRationaleShown(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().setTitle(getString(R.string.title_alarm_scheduler))
    }

    private fun setupViews() {
        val intervals = intArrayOf(5, 10, 15, 20, 25, 30)
        // Shared-preference flags and runtime permissions together decide whether the switch
        // starts on.
        val useEmergency = AppSettings.sharedPrefs.getBoolean(
            "pref_is_emergency_contact_selected",
            false
        )

        val isSchedulerEnabled =
            AppSettings.sharedPrefs.getBoolean(
                "is_scheduler_enabled",
                false
            )

        // ---- Permissions ----
        val isPremium = GlobalMethods.isPremiumUser()
        // Below API 33 no notification permission exists, so that gate counts as passed.
        val hasNotification: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            PermissionHelper.hasNotificationPermission(requireContext())
        else true

        val hasSms = PermissionHelper.hasSmsPermission(requireContext())
        // Location only counts when SMS is granted, so a missing SMS permission fails both gates.
        val hasLocation = hasSms && PermissionHelper.hasLocationPermissions(requireContext())

        // Turn the switch ON only if ALL gates pass
        val switchOn = (isPremium
                && useEmergency
                && isSchedulerEnabled
                && hasNotification && hasSms && hasLocation)

        // No listener is attached yet, so setting the state here starts no permission flow.
        binding.switchSchedule.isChecked = switchOn

        binding.checkIfOk.visibility = if (binding.switchSchedule.isChecked) View.GONE else View.VISIBLE
        // updateScheduleHint returns at once while the fragment is not resumed, so during
        // onCreateView this call changes nothing.
        updateScheduleHint(!binding.switchSchedule.isChecked)
        // With no stored JSON the default is a one-time moment of now, intervalType 0 and empty
        // lists, so a first run goes through showRepeatIntervalMode.
        val savedJson = AppSettings.sharedPrefs.getString(
            "schedule_settings_json",
            "{\"dateTimeInMillisForOneTime\":" + System.currentTimeMillis() + ",\"intervalType\":0,\"listOfTimings\":[],\"selectedDaysInWeekly\":[]}"
        )
        scheduleSettings = gson.fromJson(
            savedJson,
            ScheduleSettingsTop::class.java
        )
        selectedCalendar = Calendar.getInstance()


        // Setup spinner options
        val spinnerOptions = intervals.map { getString(R.string.lbl_sos_spinner_text, it) }
        binding.spinnerRespondTime.adapter = ArrayAdapter(requireContext(), R.layout.custom_spinner_item, spinnerOptions)

        // timeList now refers to the settings list itself, so the default time added in
        // showRepeatIntervalMode also shows up in timeList.
        timeList = scheduleSettings!!.listOfTimings!!
        timesAdapter = TimeListAdapter(requireContext(), timeList) { list ->
            onTimesChanged(list)
        }

        // Forces the switch off when there are no times yet.
        updateScheduleSwitch()

        // Initialize UI based on saved interval type
        if (scheduleSettings!!.intervalType == 0) {
            showRepeatIntervalMode()
        } else {
            showSavedMode()
        }

        // Respond Time Spinner Listener
        binding.spinnerRespondTime.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View,
                position: Int,
                l: Long
            ) {
                // position indexes intervals directly. For example, position 2 stores an
                // intervalRespondTime of 15.
                getScheduleSettings()!!.getIntervalRespondTimePos = position
                getScheduleSettings()!!.intervalRespondTime = intervals[position]
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // Not needed
            }
        }

        binding.rvTimes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTimes.adapter = timesAdapter
        setupCheckListeners()
        // Sets the add button and hint for the list loaded above. For example, a daily default
        // with one time shows add more and keeps the button visible.
        updateAddTimeButton(timeList.size)
    }

    private fun onTimesChanged(list: ArrayList<Long>) {
        // Called by TimeListAdapter whenever it changes its list, for example on removal, with the
        // adapter's current list.
        updateTimeList(list)
    }

    // ===== REPEAT INTERVAL MODE =====
    private fun showRepeatIntervalMode() {
        // Converts the unset type 0 into daily and seeds one 8:00 time today. This runs only from
        // setupViews when the stored type is 0.
        scheduleSettings!!.intervalType = 2
        binding.tvScheduleType.setText(R.string.lbl_daily)
        binding.layoutWeekDays.visibility = View.GONE

        binding.layoutTimes.visibility = View.VISIBLE
        binding.layoutDateTime.visibility = View.GONE

        // Default daily alarm at 8:00
        val dailyTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, 0)
        }.timeInMillis
        // Seconds and milliseconds keep their current values, since only hour and minute are set.
        scheduleSettings!!.listOfTimings!!.add(dailyTime)

        // Position 2 is the 15-minute entry of intervals.
        binding.spinnerRespondTime.setSelection(2)
        updateScheduleSummary(2)
        // timeList is the same list that just received the 8:00 entry, so the time label shows
        // 8:00 and the date label shows today.
        val lastDateTime = timeList.lastOrNull() ?: selectedCalendar!!.timeInMillis
        updateDateTimeLabels(lastDateTime, selectedCalendar!!.timeInMillis)
    }

    // ===== ONE TIME MODE =====
    private fun showOneTimeMode() {
        binding.tvScheduleType.setText(R.string.lbl_one_time)
        binding.layoutWeekDays.visibility = View.GONE
        binding.layoutTimes.visibility = View.GONE
        binding.layoutDateTime.visibility = View.VISIBLE

        // Reloads the stored one-time moment. If that moment has passed, the switch goes off and
        // the moment moves to one minute from now, which is stored again. For example, a stored
        // 09:00 seen at 09:30 becomes 09:31.
        selectedCalendar?.let { it.timeInMillis = scheduleSettings!!.dateTimeInMillisForOneTime }
        if (selectedCalendar!!.timeInMillis < System.currentTimeMillis()) {
            binding.switchSchedule.isChecked = false
            selectedCalendar!!.timeInMillis = System.currentTimeMillis() + 60_000 // One minute from now
            scheduleSettings!!.dateTimeInMillisForOneTime = selectedCalendar!!.timeInMillis
        }

        // The same moment feeds both labels, because the one-time mode shows date and time
        // together.
        updateDateTimeLabels(selectedCalendar!!.timeInMillis, selectedCalendar!!.timeInMillis)

        updateScheduleSummary(1)
    }

    // ===== DAILY MODE =====
    private fun showDailyMode() {
        binding.tvScheduleType.setText(R.string.lbl_daily)
        binding.layoutTimes.visibility = View.VISIBLE
        binding.layoutDateTime.visibility = View.GONE
        binding.layoutWeekDays.visibility = View.GONE

        // Builds the daily summary from the adapter's time list.
        updateScheduleSummary(2)
    }


    /**
     * Keeps at most three times. With size 0 the hint asks to enable the schedule and the button
     * reads add time; sizes 1 and 2 show the check hint and add more; at 3 the add button is
     * hidden.
     */
    private fun updateAddTimeButton(size: Int) {
        binding.checkIfOk.text = getString(R.string.lbl_check_if_ok).takeIf { size >= 1 } ?: enableScheduleOptionText
        binding.btnAddTime.visibility = if (size < 3) View.VISIBLE else View.GONE
        binding.tvAddTime.setText(getString(if (size < 1) R.string.lbl_add_time else R.string.lbl_add_more))
    }

    private fun setupClickListeners() {
        binding.tvScheduleType.setOnClickListener { onScheduleTypeClicked(it) }
        binding.tvDate.setOnClickListener { onDateClicked(it) }
        binding.tvTime.setOnClickListener { onTimeClicked(it) }
        binding.btnAddTime.setOnClickListener { onAddClicked(it) }
        // This lambda replaces the fragment listener that setupCheckListeners put on the switch,
        // so switch changes reach onSwitchToggled and never onCheckedChanged.
        binding.switchSchedule.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchToggled(buttonView, isChecked)
        }
    }

    /**
     * Attempts to enable the scheduler, but only if all required permissions are granted.
     * If any are missing, launches the appropriate permission flow and does not enable.
     */
    private fun onScheduleSwitchChanged(isChecked: Boolean) {
        if (isChecked) {
            // Turning the switch back off at once keeps it off while the permission chain runs.
            // Only checkScheduleSwitch turns it on again, and it does so with the listener
            // detached.
            binding.switchSchedule.isChecked = false
            checkPermissionsThen {
                // Once every check passes, the add-time picker opens when no time exists yet.
                onAddTimeRequested()
            }
        } else {
            // Turning off shows the hint again and starts it blinking.
            binding.checkIfOk.visibility = View.VISIBLE
            updateScheduleHint(true)
        }
    }

    /**
     * Checks premium status, the permission disclosure and the emergency contacts, then requests
     * the remaining permissions and invokes [onPermissionsGranted] once they are granted.
     */
    private fun checkPermissionsThen(onPermissionsGranted: () -> Unit) {
        // Flag set elsewhere once the permission disclosure has been accepted.
        val permissionGranted =
            AppSettings.sharedPrefs.getBoolean("isPermissionGranted", false)
        // A missing sos_list string yields null from Gson, and that is handled as an empty contact
        // list below.
        val top = Gson().fromJson(
            AppSettings.sharedPrefs.getString(
                "sos_list",
                null
            ),
            SOSTop::class.java
        )

        // A non-premium user is sent to the upgrade screen, and the remaining checks are skipped.
        if (!GlobalMethods.isPremiumUser()) {
            openUpgradeScreen()
            binding.switchSchedule.isChecked = false
            updateScheduleHint(true)
            return
        }

        if (!permissionGranted) {
            startActivity(Intent(requireContext(), PermissionDisclosureActivity::class.java))
            binding.switchSchedule.isChecked = false
            updateScheduleHint(true)
        } else if (top == null || top.sosPojos!!.isEmpty()) {
            // With no contacts stored, control passes to GlobalMethods.applyStateChange with state
            // 3, and the switch stays off.
            GlobalMethods.applyStateChange(requireContext(), 3)
            binding.switchSchedule.isChecked = false
            updateScheduleHint(true)
            return
        } else {
            // Only this branch can end with the switch on, through requestAlarmPermission.
            requestAlarmPermission(onPermissionsGranted)
        }
    }

    /**
     * Requests the required permissions through [PermissionHelper].
     * Invokes [onPermissionsGranted] once they are granted.
     */
    private fun requestAlarmPermission(onPermissionsGranted: () -> Unit) {
        // Requests launched while the fragment is not resumed are dropped, and the switch stays
        // off.
        if (!isResumed) return
        PermissionHelper.requestSmsPermission(
            requireActivity(),
            onGranted = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above the notification check runs next and finishes the chain.
                    // Below that, SMS alone is enough for a premium user.
                    checkNotificationPermission(onPermissionsGranted)
                } else if (GlobalMethods.isPremiumUser()) {
                    checkScheduleSwitch()
                    updateScheduleHint(false)
                    onPermissionsGranted.invoke()
                }
            },
            onDenied = { permanently ->
                if (!permanently) {
                    // A permanent denial is left to onPermissionDenied, which shows the SMS
                    // rationale dialog.
                    updateScheduleHint(true)
                }
            }
        )
    }


    // ===== DIALOG MANAGEMENT =====
    private fun showRepeatTypeDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = View.inflate(requireContext(), R.layout.dialog_schedule_type, null)
        builder.setView(dialogView)

        val dialog = builder.create()
        // A transparent window background lets the inflated layout draw its own shape.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvOneTime = dialogView.findViewById<TextView>(R.id.tv_one_time)
        val tvDaily = dialogView.findViewById<TextView>(R.id.tv_daily)
        val tvWeekly = dialogView.findViewById<TextView>(R.id.tv_weekly)

        tvOneTime.setOnClickListener { onOneTimeSelected(dialog, it) }
        tvDaily.setOnClickListener { onDailySelected(dialog, it) }
        tvWeekly.setOnClickListener { onWeeklySelected(dialog, it) }

        dialog.show()
    }

    private fun onOneTimeSelected(dialog: AlertDialog, view: View) {
        binding.tvScheduleType.setText(R.string.lbl_one_time)
        binding.layoutWeekDays.visibility = View.GONE
        binding.layoutTimes.visibility = View.GONE
        binding.layoutDateTime.visibility = View.VISIBLE

        // Type 1 is the one-time mode that validateSchedule and scheduleAlarms check against
        // selectedCalendar and dateTimeInMillisForOneTime.
        scheduleSettings!!.intervalType = 1

        // A moment that has already passed cannot be armed, so the switch goes off and
        // saveScheduleSettings then stores with the scheduler disabled.
        if (selectedCalendar!!.timeInMillis < System.currentTimeMillis()) {
            binding.switchSchedule.isChecked = false
        }

        updateDateTimeLabels(selectedCalendar!!.timeInMillis, selectedCalendar!!.timeInMillis)

        saveScheduleSettings()
        dialog.dismiss()

        // The weekday list is cleared after the save, so the stored JSON keeps whatever days it
        // held until the next save.
        scheduleSettings!!.selectedDaysInWeekly!!.clear()
        updateScheduleSummary(1)
    }

    private fun onDailySelected(dialog: AlertDialog, view: View) {
        binding.tvScheduleType.setText(R.string.lbl_daily)
        binding.layoutWeekDays.visibility = View.GONE
        binding.layoutTimes.visibility = View.VISIBLE
        binding.layoutDateTime.visibility = View.GONE

        // Daily ignores weekdays, so they are cleared before the save writes the settings.
        scheduleSettings!!.selectedDaysInWeekly!!.clear()
        scheduleSettings!!.intervalType = 2
        saveScheduleSettings()
        dialog.dismiss()

        updateScheduleSummary(2)
    }

    private fun onWeeklySelected(dialog: AlertDialog, view: View) {
        // Every toggle that was checked fires onCheckedChanged as it is unchecked, and that
        // removes its day from selectedDaysInWeekly. As a result the check below finds the list
        // empty and turns the switch off.
        clearWeekDays()
        binding.tvScheduleType.setText(R.string.lbl_weekly)
        binding.layoutWeekDays.visibility = View.VISIBLE
        binding.layoutTimes.visibility = View.VISIBLE
        binding.layoutDateTime.visibility = View.GONE
        scheduleSettings!!.intervalType = 3
        if (scheduleSettings!!.selectedDaysInWeekly!!.isEmpty()) {
            binding.switchSchedule.isChecked = false
        }

        saveScheduleSettings()
        dialog.dismiss()

        updateScheduleSummary(3)
    }

    private fun showDatePickerDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = View.inflate(requireContext(), R.layout.dialog_date_picker, null)
        builder.setView(dialogView)

        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)
        val btnSelect = dialogView.findViewById<Button>(R.id.btn_select)
        val datePicker = dialogView.findViewById<MaterialCalendarView>(R.id.datePicker)

        // The picker opens on the current one-time date, and dates before today cannot be chosen.
        datePicker.setDateSelected(selectedCalendar, true)
        datePicker.state().edit().setMinimumDate(Calendar.getInstance()).commit()

        btnSelect.setOnClickListener { onDateConfirmed(datePicker, dialog, it) }
        btnCancel.setOnClickListener { dismissDialog(dialog, it) }

        dialog.show()
    }

    private fun onDateConfirmed(
        datePicker: MaterialCalendarView,
        dialog: AlertDialog,
        view: View
    ) {
        if (datePicker.selectedDate != null) {
            // Only year, month and day change, so the hour and minute chosen earlier are kept.
            selectedCalendar!!.set(Calendar.YEAR, datePicker.selectedDate.year)
            selectedCalendar!!.set(Calendar.MONTH, datePicker.selectedDate.month)
            selectedCalendar!!.set(Calendar.DAY_OF_MONTH, datePicker.selectedDate.day)

            // A date and time already past moves to one minute from now; either way it is stored
            if (selectedCalendar!!.timeInMillis < System.currentTimeMillis()) {
                binding.switchSchedule.isChecked = false
                selectedCalendar!!.timeInMillis = System.currentTimeMillis() + 60_000 // One minute from now
                scheduleSettings!!.dateTimeInMillisForOneTime = selectedCalendar!!.timeInMillis
                updateDateTimeLabels(selectedCalendar!!.timeInMillis, selectedCalendar!!.timeInMillis)
            } else {
                scheduleSettings!!.dateTimeInMillisForOneTime = selectedCalendar!!.timeInMillis
                // Only the date label needs refreshing here; the time label still shows the
                // unchanged hour and minute.
                binding.tvDate.text = AppUtils.formatDate(requireContext(), selectedCalendar!!.timeInMillis)
            }
            dialog.dismiss()
            updateScheduleSummary(1)
        } else {
            // Pressing select with no date leaves the dialog open.
            Toast.makeText(requireContext(), getString(R.string.str_select_date), Toast.LENGTH_SHORT).show()
        }
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun uncheckIfNoDays() {
        if (this.scheduleSettings!!.selectedDaysInWeekly!!.isEmpty()) {
            // An empty weekday list cannot be armed, since validateSchedule rejects type 3 without
            // days.
            binding.switchSchedule.setChecked(false)
        }
    }

    private fun updateWeekDaySelection(
        isAdd: Boolean,
        weekDay: Int
    ) {
        val settings = scheduleSettings
        if (settings != null) {
            val days = settings.selectedDaysInWeekly
            if (days != null) {
                // Each day is kept at most once, and removing a day that is absent changes
                // nothing.
                if (isAdd && !days.contains(weekDay)) {
                    days.add(weekDay)
                } else if (!isAdd && days.contains(weekDay)) {
                    days.remove(weekDay)
                }
                // Sorting keeps the weekly summary ordered from Sunday (1) to Saturday (7),
                // following the Calendar constants.
                days.sort()
            }
        }
    }

    private fun clearWeekDays() {
        // Unchecking fires the fragment listener, so each toggle that was checked also drops its
        // day from the settings.
        binding.tbSun.setChecked(false)
        binding.tbMon.setChecked(false)
        binding.tbTue.setChecked(false)
        binding.tbWed.setChecked(false)
        binding.tbThu.setChecked(false)
        binding.tbFri.setChecked(false)
        binding.tbSat.setChecked(false)
    }

    // ===== TIME PICKERS =====
    private fun showTimePicker() {
        val cal = Calendar.getInstance()
        if (timeList.isNotEmpty()) {
            cal.timeInMillis = timeList[0]
        }

        // The picker starts at selectedCalendar's hour and at its minute plus one.
        val timePicker = MaterialTimePicker.Builder()
            .setTheme(R.style.TimePickerTheme)
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(selectedCalendar!!.get(Calendar.HOUR_OF_DAY))
            .setMinute(selectedCalendar!!.get(Calendar.MINUTE) + 1)
            .build()

        timePicker.addOnPositiveButtonClickListener { view ->
            onTimePicked(timePicker, view)
        }

        timePicker.show(requireActivity().supportFragmentManager, "MATERIAL_TIME_PICKER")
    }

    private fun onTimePicked(
        timePicker: MaterialTimePicker,
        view: View
    ) {
        // Only the time of day on selectedCalendar changes, so the date chosen in the date dialog
        // is kept. Seconds are zeroed so the alarm fires on the minute.
        selectedCalendar!!.set(Calendar.HOUR_OF_DAY, timePicker.hour)
        selectedCalendar!!.set(Calendar.MINUTE, timePicker.minute)
        selectedCalendar!!.set(Calendar.SECOND, 0)

        binding.tvTime.text = AppUtils.formatTime(requireContext(), selectedCalendar!!.timeInMillis)
        updateScheduleSummary(1)

        scheduleSettings!!.dateTimeInMillisForOneTime = selectedCalendar!!.timeInMillis
        // A time earlier today than now turns the switch off rather than rolling over to tomorrow.
        if (scheduleSettings!!.dateTimeInMillisForOneTime < System.currentTimeMillis()) {
            binding.switchSchedule.isChecked = false
        }
    }

    private fun showAddTimePicker() {
        // The picker starts at the current time, and the chosen time is placed on today's date.
        val cal = Calendar.getInstance()
        val timePicker = MaterialTimePicker.Builder()
            .setTheme(R.style.TimePickerTheme)
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(cal.get(Calendar.HOUR_OF_DAY))
            .setMinute(cal.get(Calendar.MINUTE))
            .build()

        timePicker.addOnPositiveButtonClickListener { view ->
            onTimeSetForAdd(cal, timePicker, view)
        }
        timePicker.addOnDismissListener { di ->
            onTimePickerDismissed(di)
        }

        timePicker.show(requireActivity().supportFragmentManager, "MATERIAL_TIME_PICKER")
    }

    private fun onTimeSetForAdd(
        cal: Calendar,
        timePicker: MaterialTimePicker,
        view: View
    ) {
        cal.set(Calendar.HOUR_OF_DAY, timePicker.hour)
        cal.set(Calendar.MINUTE, timePicker.minute)
        cal.set(Calendar.SECOND, 0)
        // Add the newly selected time unless it is already in the list, and notify the adapter of the new position
        if (!GlobalMethods.isTimeMatching(
                cal.timeInMillis,
                timeList
            )
        ) {
            timeList.add(cal.timeInMillis)
            // The adapter was built on timeList in setupViews, and the new entry is reported at
            // the last position.
            timesAdapter.notifyItemInserted(timeList.size - 1)
        }
        updateAddTimeButton(timeList.size)
        // This runs even without an insert so the settings list, the switch and the summary stay
        // in step with the adapter.
        updateTimeList(timeList)
        isTimePickerShowing = false

    }

    private fun onTimePickerDismissed(di: DialogInterface) {
        isTimePickerShowing = false
        // Dismissing with no time in the list forces the switch off.
        updateScheduleSwitch()

    }

    // ===== UPDATE METHODS =====
    private fun updateDateTimeLabels(
        timeInMillis: Long,
        dateInMills: Long
    ) {
        binding.tvTime.text = AppUtils.formatTime(requireContext(), timeInMillis)
        binding.tvDate.text = AppUtils.formatDate(requireContext(), dateInMills)
    }

    // ===== SAVE & SCHEDULE =====
    private fun enableScheduler() {
        // The flag written here is then overwritten by saveScheduleSettings with the validation
        // result.
        AppSettings.sharedPrefs.putBoolean(
            "is_scheduler_enabled",
            !scheduleSettings!!.listOfTimings!!.isEmpty()
        )
    }

    /**
     * Cancels existing alarms, then validates and stores the settings while the switch is on, scheduling
     * the alarms only when they are valid; otherwise disables the scheduler and stores the settings.
     */
    private fun saveScheduleSettings(): Boolean {
        var isSavedSuccessfully = false
        // Existing alarms are cancelled before anything else, so only a successful validation
        // below arms them again.
        GlobalMethods.cancelAlarms(requireContext())
        if (binding.switchSchedule.isChecked) {
            // The times the fragment holds become the saved ones before validation.
            scheduleSettings!!.listOfTimings = timeList
            isSavedSuccessfully = validateSchedule()
            AppSettings.sharedPrefs.putBoolean(
                "is_scheduler_enabled",
                isSavedSuccessfully
            )

            if (isSavedSuccessfully) {
                // scheduleAlarms also writes the JSON, so the settings are stored on every path
                // through this method.
                scheduleAlarms()
            } else {
                AppSettings.sharedPrefs.putString("schedule_settings_json", gson.toJson(scheduleSettings))
            }
        } else {
            // With the switch off, saving counts as a success, and the scheduler is recorded as
            // disabled.
            isSavedSuccessfully = true
            AppSettings.sharedPrefs.putBoolean(
                "is_scheduler_enabled",
                false
            )

            AppSettings.sharedPrefs.putString("schedule_settings_json", gson.toJson(scheduleSettings))
        }
        return isSavedSuccessfully
    }

    private fun validateSchedule(): Boolean {
        // Type 1 needs a one-time moment still in the future, type 2 is always valid, and type 3
        // needs at least one weekday. Any other type fails without a message.
        when (scheduleSettings!!.intervalType) {
            1 -> {
                if (selectedCalendar!!.getTimeInMillis() > System.currentTimeMillis()) {
                    enableScheduler()
                    return true
                } else {
                    Toast.makeText(requireContext(), getString(R.string.str_choose_future_date_time), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            2 -> {
                enableScheduler()
                return true
            }

            3 -> {
                if (scheduleSettings!!.selectedDaysInWeekly!!.isNotEmpty()) {
                    enableScheduler()
                    return true
                } else {
                    Toast.makeText(requireContext(), getString(R.string.str_choose_day), Toast.LENGTH_SHORT).show()
                }
            }

            else -> {}
        }
        return false
    }

    override fun onPause() {
        // Each time the fragment pauses, the current settings are saved and the alarms are rearmed
        // or cleared.
        saveScheduleSettings()
        super.onPause()
        SubscriptionFeatures.setMode(0)
    }

    private fun scheduleAlarms() {
        when (scheduleSettings!!.intervalType) {
            // The one-time alarm uses the stored moment, not selectedCalendar.
            1 -> setOneTimeAlarm(
                scheduleSettings!!.dateTimeInMillisForOneTime
            )

            2 -> {
                // Each time gets request code i+1, so three times use codes 1, 2 and 3. Code 1 is
                // also the one-time code, and with FLAG_UPDATE_CURRENT the same code and receiver
                // update a single PendingIntent.
                for ((i, timing) in scheduleSettings!!.listOfTimings!!.withIndex()) {
                    scheduleAlarm(
                        timing,
                        i + 1,
                        2
                    )
                }
                Log.d("TAG", "scheduleAlarm: called daily")
            }

            3 -> {
                // Weekly arms each time at its next daily occurrence; no weekday is checked here,
                // and the receiver gets interval_type 3.
                for ((i, timing) in scheduleSettings!!.listOfTimings!!.withIndex()) {
                    scheduleAlarm(
                        timing,
                        i + 1,
                        3
                    )
                }
            }
        }
        AppSettings.sharedPrefs.putString("schedule_settings_json", gson.toJson(scheduleSettings))
    }

    private fun scheduleAlarm(
        reminderTimingMillis: Long,
        requestCode: Int,
        intervalType: Int
    ) {
        // Only the time of day matters. For example, 08:00 from three days ago seen at 10:00 today
        // advances four days to 08:00 tomorrow.
        val calendar = Calendar.getInstance().apply { timeInMillis = reminderTimingMillis }

        // Move a time that has already passed forward by whole days until it lies in the future.
        while (calendar.timeInMillis < System.currentTimeMillis()) {
            calendar.timeInMillis += AlarmManager.INTERVAL_DAY
        }

        // Only a future time gets an alarm.
        if (calendar.timeInMillis > System.currentTimeMillis()) {
            val intent = Intent(requireContext(), AlarmReceiver::class.java).apply {
                putExtra("extra_notify_id", requestCode)
                // The receiver can tell the notification id and the schedule type apart through
                // these extras.
                putExtra("interval_type", intervalType)
            }
            val pendingIntent =
                PendingIntent.getBroadcast(
                    requireContext(),
                    requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            (requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager).setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                pendingIntent
            )
            Log.d("TAG", "scheduleAlarm: called alarm set")
        }
    }

    private fun setOneTimeAlarm(reminderTimingMillis: Long) {
        val calendar = Calendar.getInstance().apply { timeInMillis = reminderTimingMillis }

        // A moment that has already passed is not rearmed, and no rollover happens for a one-time
        // alarm.
        if (calendar.timeInMillis > System.currentTimeMillis()) {
            val intent = Intent(requireContext(), AlarmReceiver::class.java).apply {
                putExtra("extra_notify_id", 1)
                putExtra("interval_type", 1)
            }

            val pendingIntent =
                PendingIntent.getBroadcast(
                    requireContext(),
                    1,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager

            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                pendingIntent
            )
            Log.d("TAG", "setOneTimeAlarm: alarm set")

        }
    }

    // ===== UI MODE DISPLAY =====
    private fun showSavedMode() {
        // Restore the saved spinner position
        binding.spinnerRespondTime.setSelection(scheduleSettings!!.getIntervalRespondTimePos, false)
        // Type 2 here only sets up the layout; the 8:00 default is added only for type 0.
        when (scheduleSettings!!.intervalType) {
            1 -> showOneTimeMode()
            2 -> showDailyMode()
            3 -> showWeeklyMode()
        }
    }

    private fun showWeeklyMode() {
        binding.tvScheduleType.setText(R.string.lbl_weekly)
        binding.layoutTimes.visibility = View.VISIBLE
        binding.layoutDateTime.visibility = View.GONE
        binding.layoutWeekDays.visibility = View.VISIBLE
        scheduleSettings?.selectedDaysInWeekly?.forEach {
            // The stored days are Calendar constants, so 1 is Sunday and 7 is Saturday. Checking
            // each toggle also fires onCheckedChanged, which adds the day again and is ignored as
            // a duplicate.
            when (it) {
                1 -> binding.tbSun.isChecked = true
                2 -> binding.tbMon.isChecked = true
                3 -> binding.tbTue.isChecked = true
                4 -> binding.tbWed.isChecked = true
                5 -> binding.tbThu.isChecked = true
                6 -> binding.tbFri.isChecked = true
                7 -> binding.tbSat.isChecked = true
            }
        }

        updateScheduleSummary(3)
    }

    private fun updateScheduleSummary(frequencyType: Int) {
        // Any exception while building the text is logged, and the previous summary stays.
        try {
            val timesStr = getTimesSummary()

            var frequencyStr = ""

            when (frequencyType) {
                1 -> {
                    // One-time text is built from the labels on screen, so those labels must be
                    // updated before this call.
                    frequencyStr = getString(
                        R.string.lbl_one_time_text,
                        binding.tvDate.text,
                        binding.tvTime.text
                    )
                }

                2 -> {
                    frequencyStr = getString(R.string.lbl_daily_text, timesStr)
                }

                3 -> {
                    // The weekly text joins the day labels in stored order, for example Monday,
                    // Wednesday.
                    frequencyStr =
                        scheduleSettings?.selectedDaysInWeekly
                            ?.joinToString(", ") { getWeekDayLabel(it) } ?: ""
                    frequencyStr = getString(R.string.lbl_weekly_text, timesStr, frequencyStr)
                }
            }

            binding.tvScheduleSummary.text = frequencyStr
        } catch (e: Exception) {
            Log.d("TAG", "updateScheduleSummary: " + e.localizedMessage)
        }
    }

    private fun getWeekDayLabel(day: Int): CharSequence {
        // Values outside Sunday to Saturday yield an empty label.
        return when (day) {
            Calendar.SUNDAY -> getString(R.string.lbl_sunday)
            Calendar.MONDAY -> getString(R.string.lbl_monday)
            Calendar.TUESDAY -> getString(R.string.lbl_tuesday)
            Calendar.WEDNESDAY -> getString(R.string.lbl_wednesday)
            Calendar.THURSDAY -> getString(R.string.lbl_thursday)
            Calendar.FRIDAY -> getString(R.string.lbl_friday)
            Calendar.SATURDAY -> getString(R.string.lbl_saturday)
            else -> ""
        }
    }

    private fun getTimesSummary(): String =
        timesAdapter.getTimeList().joinToString(", ") { AppUtils.formatTime(requireContext(), it) }

    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // The schedule switch also reaches this method until setupClickListeners replaces its
        // listener, and it falls to the else branch.
        when (compoundButton.id) {
            R.id.tb_mon -> onWeekDayToggled(isChecked, Calendar.MONDAY)
            R.id.tb_tue -> onWeekDayToggled(isChecked, Calendar.TUESDAY)
            R.id.tb_wed -> onWeekDayToggled(isChecked, Calendar.WEDNESDAY)
            R.id.tb_thu -> onWeekDayToggled(isChecked, Calendar.THURSDAY)
            R.id.tb_fri -> onWeekDayToggled(isChecked, Calendar.FRIDAY)
            R.id.tb_sat -> onWeekDayToggled(isChecked, Calendar.SATURDAY)
            R.id.tb_sun -> onWeekDayToggled(isChecked, Calendar.SUNDAY)
            else -> {}
        }
    }

    private fun onWeekDayToggled(
        isChecked: Boolean,
        weekDay: Int
    ) {
        updateWeekDaySelection(isChecked, weekDay)
        // Only removing a day can leave the list empty, so only then is the switch check needed.
        if (!isChecked) {
            uncheckIfNoDays()
        }
        updateScheduleSummary(3)
    }

    override fun onPermissionDenied(permanently: Boolean) {
        PermissionHelper.showSmsRationaleDialog(
            requireActivity(),
            permanently
        )
    }

    override fun onPermissionGranted() {
        // Called when the activity reports that permissions were granted; the switch is turned on
        // only for premium users.
        if (GlobalMethods.isPremiumUser()) {
            checkScheduleSwitch()
            updateScheduleHint(false)
        }
    }

    private fun onAddTimeRequested() {
        // The picker opens only for the first time and only when none is showing; otherwise the
        // user adds more times through the add button.
        if (timeList.isEmpty() && !isTimePickerShowing) {
            isTimePickerShowing = true
            showAddTimePicker()
        }
        binding.checkIfOk.visibility = View.GONE
    }

    private fun updateTimeList(timeList: ArrayList<Long>) {
        // Switches timeList to the list the adapter reported, so later additions and saves work on
        // that list.
        this.timeList = timeList
        updateAddTimeButton(timeList.size)
        updateScheduleSwitch()
        scheduleSettings?.listOfTimings = timesAdapter.getTimeList()
        // The mode is read from the type label, so any label other than weekly gives the daily
        // summary.
        updateScheduleSummary(if (binding.tvScheduleType.text == getString(R.string.lbl_weekly)) 3 else 2)
    }

    private fun updateScheduleSwitch() {
        if (timeList.isEmpty()) {
            binding.switchSchedule.setChecked(false)
        }
    }

    private fun updateScheduleHint(startOrStop: Boolean) {
        if (!isResumed) return
        // An empty time list shows the enable-schedule text, and otherwise the check text, just as
        // updateAddTimeButton does.
        binding.checkIfOk.text =
            (if (!timeList.isEmpty()) null else timeList)?.let { enableScheduleOptionText } ?: getString(R.string.lbl_check_if_ok)
        // The hint fades in over two seconds, fades back out, and repeats until cleared.
        val blinkAnim: Animation = AlphaAnimation(0.0F, 1.0F)
        blinkAnim.duration = 2000L
        blinkAnim.startOffset = 20L
        blinkAnim.repeatMode = Animation.REVERSE
        blinkAnim.repeatCount = Animation.INFINITE
        if (startOrStop) {
            binding.checkIfOk.startAnimation(blinkAnim)
        } else {
            binding.checkIfOk.clearAnimation()
        }
    }

    // Turns the switch on once the permissions are granted. The switch listener is detached
    // meanwhile, since it would uncheck the switch and start the permission flow again.
    private fun checkScheduleSwitch() {
        binding.switchSchedule.setOnCheckedChangeListener(null)
        binding.switchSchedule.isChecked = true
        // Puts back the lambda switch listener set in setupClickListeners.
        setupClickListeners()
    }

    private fun onSwitchToggled(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        onScheduleSwitchChanged(isChecked)
    }

    private fun onScheduleTypeClicked(view: View) {
        showRepeatTypeDialog()
    }

    private fun onDateClicked(view: View) {
        showDatePickerDialog()
    }

    private fun onTimeClicked(view: View) {
        showTimePicker()
    }

    private fun onAddClicked(view: View) {
        showAddTimePicker()
    }

    private fun setupCheckListeners() {
        binding.run {
            switchSchedule.setOnCheckedChangeListener(this@SchedulerFragment)
            tbMon.setOnCheckedChangeListener(this@SchedulerFragment)
            tbTue.setOnCheckedChangeListener(this@SchedulerFragment)
            tbWed.setOnCheckedChangeListener(this@SchedulerFragment)
            tbThu.setOnCheckedChangeListener(this@SchedulerFragment)
            tbFri.setOnCheckedChangeListener(this@SchedulerFragment)
            tbSat.setOnCheckedChangeListener(this@SchedulerFragment)
            tbSun.setOnCheckedChangeListener(this@SchedulerFragment)
        }
    }

    private fun openUpgradeScreen() {
        // Marks the rationale as shown; onResume resets it once this screen shows again.
        AppSettings.setRationaleShown(true)
        // NavigationMainActivity returns to this screen from the upgrade screen on returnToScheduler 3.
        AppSettings.returnToScheduler = 3
        (requireActivity() as NavigationMainActivity).openHomeFragment()
    }

    private fun checkNotificationPermission(onPermissionsGranted: () -> Unit) {
        if (!isResumed) return
        // With permission granted, the chain ends like the pre-API 33 path in
        // requestAlarmPermission.
        if (PermissionHelper.hasNotificationPermission(requireContext())) {
            if (GlobalMethods.isPremiumUser()) {
                checkScheduleSwitch()
                updateScheduleHint(false) // This will stop the animation
                onPermissionsGranted.invoke()
            }
        } else {
            // Posting notifications is not allowed
            binding.switchSchedule.isChecked = false
            if (!PermissionHelper.hasNotificationPermission(requireContext())) {
                updateScheduleHint(true)
            }
            (requireActivity() as NavigationMainActivity).requestNotificationPermission()
        }
    }


}
