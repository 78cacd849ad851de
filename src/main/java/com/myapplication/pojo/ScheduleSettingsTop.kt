package com.myapplication.pojo

/**
 * The check-in schedule, stored as JSON under the "schedule_settings_json" setting. intervalType:
 * 0 not set, 1 one time (at dateTimeInMillisForOneTime), 2 daily, 3 weekly (on
 * selectedDaysInWeekly, Calendar.DAY_OF_WEEK values), both at listOfTimings. intervalRespondTime
 * is the minutes given to answer; getIntervalRespondTimePos is its position in the screen's list.
 */
class ScheduleSettingsTop {
    var dateTimeInMillisForOneTime: Long = 0
    var intervalType: Int = 0
    var listOfTimings: ArrayList<Long>? = ArrayList()
    var selectedDaysInWeekly: ArrayList<Int>? = ArrayList()
    var intervalRespondTime: Int = 5
    var getIntervalRespondTimePos: Int = 0
}
