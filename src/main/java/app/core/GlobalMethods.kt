/*
 * Shared helpers kept in a singleton object for SOS alerts, contacts, scheduled work,
 * notifications, ads and purchase flags. Most helpers read or write preferences and settings
 * through AppSettings, so they share that state instead of holding their own. SOS contacts are
 * stored as a Gson-serialized SOSTop under "sos_list", which both loadSosLists and getSosNamesText
 * decode. The periodic upload job is started and stopped under one unique WorkManager name. Failed
 * sends pass through enqueueRetry, which shows the SOS notification and then queues a delayed
 * RetryWorker.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.example.commoncodelibrary.dialogs.CustomDialog
import com.google.android.gms.ads.AdSize
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.pojo.SOSPojo
import com.myapplication.pojo.SOSTop
import com.myapplication.pojo.ScheduleSettingsTop
import com.myapplication.receiver.AlarmReceiver
import com.myapplication.services.UploadMediaFilesWorker
import com.myapplication.worker.RetryWorker

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object GlobalMethods {

        /**
         * Opens the system app-details page for the com.google.android.gms package, not for this
         * app. If no activity can handle the intent, the error is only printed and nothing opens.
         */
        private fun openAppSettings(activity: Activity) {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:com.google.android.gms")
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        }


    /**
     * Creates the channel that showSosNotification posts to. The id here must stay equal to the
     * channel id used by the builder there. Creating a channel whose id already exists is allowed,
     * so this can run before every notification.
     */
    private fun createSosChannel(context: Context) {
        val channel = NotificationChannel("112", "SOS Notification", NotificationManager.IMPORTANCE_DEFAULT)
        channel.lightColor = Color.BLUE
        channel.enableLights(true)
        enableBypassDnd(channel)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    /**
     * REPLACE cancels any pending run under the same unique name and enqueues a fresh one, so
     * calling this again restarts the 15-minute period. Each run waits until a network connection
     * is available. cancelPeriodicUpload must use the identical name
     * "UploadMediaFilesPeriodicWorker" to stop it.
     */
    fun schedulePeriodicUpload(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        Log.d("GlobalMethods","Job started")
        val workRequest = PeriodicWorkRequest.Builder(
            UploadMediaFilesWorker::class.java,
            15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniquePeriodicWork("UploadMediaFilesPeriodicWorker", ExistingPeriodicWorkPolicy.REPLACE, workRequest)
    }

      /**
       * Asks that the channel ignore Do Not Disturb. A SecurityException is logged and swallowed,
       * so the channel is still created without the bypass.
       */
      fun enableBypassDnd(notificationChannel: NotificationChannel) {
        try {
            notificationChannel.setBypassDnd(true)
        } catch (e: SecurityException) {
            e.printStackTrace()
            SentryLogcatAdapter.d("TAG", "exception $e")
        }

    }

    /**
     * If the context is not a NavigationMainActivity, the cast fails inside the try and the
     * settings below are still updated. Each accepted value is written into a different
     * AppSettings field as the value itself, for example 3 sets returnToScheduler to 3.
     */
    fun applyStateChange(context: Context, value: Int) {
        try {
            (context as NavigationMainActivity).openFragmentAndReset()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // restoreTempSosList is reset on every call, whatever value is given; values outside 1..5
        // change only restoreTempSosList.
        AppSettings.restoreTempSosList = 0
        when (value) {
            1 -> AppSettings.returnToSafeZone = 1
            2 -> AppSettings.scanDelay = 2
            3 -> AppSettings.returnToScheduler = 3
            4 -> AppSettings.maxRetries = 4
            5 -> AppSettings.returnToSosAfterSetup = 5
        }
    }


    /**
     * With no saved schedule, the default JSON has an empty listOfTimings, so the loop does not
     * run. For three saved timings, it cancels broadcasts to AlarmReceiver with request codes 1, 2
     * and 3. A PendingIntent matches only when both the intent and the request code are the same.
     */
    fun cancelAlarms(context: Context) {
        var json = AppSettings.sharedPrefs.getString("schedule_settings_json",
            "{\"dateTimeInMillisForOneTime\":" + System.currentTimeMillis() + ",\"intervalType\":0,\"listOfTimings\":[],\"selectedDaysInWeekly\":[]}")

        val scheduleSettingsTop = Gson().fromJson(json, ScheduleSettingsTop::class.java)

        // A failure for one request code is printed, and the loop carries on to the next code.
        for (count in 1..scheduleSettingsTop.listOfTimings!!.size) {
            try {
                val mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val mReceiverIntent = Intent(context, AlarmReceiver::class.java)
                val flags = PendingIntent.FLAG_IMMUTABLE
                val mPendingIntent = PendingIntent.getBroadcast(context, count, mReceiverIntent, flags)
                mAlarmManager.cancel(mPendingIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

     /**
      * The id must be the same one passed to showSosNotification for the notification to be
      * removed.
      */
     fun cancelNotification(context: Context, id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(id)
    }

    /**
     * Uses the same unique name as schedulePeriodicUpload.
     */
    fun cancelPeriodicUpload(context: Context) {
        WorkManager.getInstance(context.applicationContext)
            .cancelUniqueWork("UploadMediaFilesPeriodicWorker")
        Log.d("GlobalMethods","Periodic job cancelled")
    }

    /**
     * Compares only the hour, minute and AM/PM of the clock time; the date, seconds and
     * milliseconds are ignored. HOUR is on a 12-hour clock, so with AM_PM the check equals a
     * 24-hour comparison. For example, 14:30:05 on one day matches 14:30:50 on another day. An
     * empty list gives false.
     */
    fun isTimeMatching(startTime: Long, timeList: ArrayList<Long>): Boolean {
        val call1 = Calendar.getInstance()
        call1.timeInMillis = startTime

        val startHr = call1.get(Calendar.HOUR)
        val startMin = call1.get(Calendar.MINUTE)
        val startAM_PM = call1.get(Calendar.AM_PM)

        var isTimeValid = false

        if (!timeList.isEmpty()) {
            // The loop does not stop at the first match, but the result is the same because the
            // flag is only ever set to true.
            for (timeInMillis in timeList) {
                val call2 = Calendar.getInstance()
                call2.timeInMillis = timeInMillis

                val endHr = call2.get(Calendar.HOUR)
                val endMin = call2.get(Calendar.MINUTE)
                val endAM_PM = call2.get(Calendar.AM_PM)
                if (startHr == endHr && startMin == endMin && startAM_PM == endAM_PM)
                    isTimeValid = true
            }
        }
        return isTimeValid
    }

    /**
     * The channel is created first so that the notification has a channel to post to. The id lets
     * a later notify with the same id replace this one, or lets cancelNotification remove it.
     */
    fun showSosNotification(context: Context, notificationDes: String, id: Int) {
        createSosChannel(context)
        val notification = NotificationCompat.Builder(context, "112")
            .setContentTitle(null)
            .setContentText(notificationDes)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationDes))
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setGroup("SOS Notification")
            .build()
        val notificationManager = NotificationManagerCompat.from(context)

        // From Android 13, posting requires the runtime POST_NOTIFICATIONS permission; older
        // versions post without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Without the notification permission nothing is shown.
            }
            else {
                notificationManager.notify(id, notification)
            }
        } else {
            notificationManager.notify(id, notification)

        }
    }

    /**
     * For example, a width of 1080 px at a density of 2.625 gives 411 dp. The returned height is
     * converted back to pixels for the current orientation.
     */
    fun getAdaptiveBannerHeight(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // The adaptive banner size takes the width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (displayMetrics.widthPixels / displayMetrics.density).toInt()).getHeightInPixels(context)
    }

    /**
     * Filters rows by contact id only and passes no sort order, so a contact with several numbers
     * gives whichever row the provider returns first. Returns null when there is no row, no NUMBER
     * column, or the query itself returns null.
     */
    fun getContactNumber(context: Context, id: String): String? {
        context.contentResolver.query(
            AppSettings.phoneUri,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), ContactsContract.Data.CONTACT_ID + " = ? ",
            arrayOf(id), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }

    /**
     * Fallback order: without READ_CONTACTS or with an empty id, the stored number is returned at
     * once. With no phoneId, the first number for the contact is used, or the fallback if none is
     * found. Otherwise the exact phone row matching both contact id and row _ID is used, or the
     * fallback if that row is gone.
     */
    fun resolveContactNumber(
        context: Context,
        id: String,
        phoneId: String?,
        fallbackNumber: String?
    ): String? {
        if (!PermissionHelper.arePermissionsGranted(context, Manifest.permission.READ_CONTACTS)) {
            return fallbackNumber
        }
        if (id.isEmpty()) {
            return fallbackNumber
        }
        if (phoneId.isNullOrEmpty()) {
            return getContactNumber(context, id) ?: fallbackNumber
        }
        context.contentResolver.query(
            AppSettings.phoneUri,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            "${ContactsContract.Data.CONTACT_ID}=? AND ${ContactsContract.Data._ID}=?",
            arrayOf(id, phoneId),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                if (index >= 0) {
                    return cursor.getString(index)
                }
            }
        }
        return fallbackNumber
    }

    /**
     * Adds to the lists passed in and returns those same two lists, so entries already in them are
     * kept. Each display line has the form "2   Name\t number", numbered from 1. Premium users get
     * every saved contact.
     */
    fun loadSosLists(getList: ArrayList<SOSPojo>, getContacts: ArrayList<String>): Pair<ArrayList<SOSPojo>, ArrayList<String>> {

        val json = AppSettings.sharedPrefs.getString("sos_list", null)

        // Gson returns null for a null json string, so with no "sos_list" saved the list is empty.
        val getSosList = Gson().fromJson(json, SOSTop::class.java) ?: SOSTop()
        if (isPremiumUser())
            getSosList.sosPojos?.forEachIndexed { index, sosPojo ->
                val name = sosPojo.name
                val number = sosPojo.number
                val id = sosPojo.id
                val subContactId = sosPojo.subContactId
                val innerSOSPojo = SOSPojo(name, number, id, subContactId)
                getList.add(innerSOSPojo)
                getContacts.add((index + 1).toString() + "   " + innerSOSPojo.name + "\t " + innerSOSPojo.number)
            }
        else if (!getSosList.sosPojos.isNullOrEmpty())
        {
            // Non-premium path reads only the first saved contact; an empty or missing sos_pojos
            // list leaves both lists as they are.
            val name = getSosList.sosPojos!![0].name
            val number = getSosList.sosPojos!![0].number
            val id = getSosList.sosPojos!![0].id
            val subContactId = getSosList.sosPojos!![0].subContactId
            val innerSOSPojo = SOSPojo(name, number, id, subContactId)
            getList.add(innerSOSPojo)
            getContacts.add("1" + "   " + getSosList.sosPojos!![0].name + "\t " + getSosList.sosPojos!![0].number)
        }
        return Pair(getList, getContacts)
    }


 /**
  * Output order is the message, then the location label, then the address on its own line, then
  * the map link. When either coordinate is missing the link is empty, so nothing is added after
  * the message.
  */
 fun buildMessageWithLocation(context: Context, message: String?): String {
        val buildLocationLink = buildLocationLink(
            AppSettings.sharedPrefs.getString("last_location_latitude", null),
            AppSettings.sharedPrefs.getString("last_location_longitude", null)
        )
        var result = message
        if (buildLocationLink.isNotBlank()) {
            result += context.resources.getString(R.string.my_current_location)

            // An address that contains the "unable to fetch address" text is dropped, so the
            // failure text never reaches the message.
            val address = AppSettings.sharedPrefs.getString("last_address", null)
                ?.takeIf {
                    val emptyMessage = context.resources.getString(R.string.unable_to_fetch_address)
                    !it.contains(emptyMessage)
                }
                ?.let { "\n$it" }
                .orEmpty()

            if (address.isNotBlank()) {
                result += address
            }
        }
        result += buildLocationLink
        return result
    }

     fun buildLocationLink(latitude: String?, longitude: String?): String {
        if (latitude != null && longitude != null) {
            return "\nhttp://maps.google.com/?q=" + latitude + "," + longitude
        }
        return ""
    }

    /**
     * Joins the contact names with ", ", so the names A and B give "A, B".
     */
    fun getSosNamesText(): String {
        val json = AppSettings.sharedPrefs.getString("sos_list", null)
        val getSosList = Gson().fromJson(json, SOSTop::class.java)
        // Returns "" when the list is null or no "sos_list" is saved.
        return getSosList?.sosPojos?.joinToString(", ") { it.name } ?: ""
    }

    /**
     * Only builds a path; it neither creates the file nor its folders. The name combines a 12-hour
     * timestamp with AM/PM, down to the second, and the device ANDROID_ID. Two calls in the same
     * second with the same arguments therefore give the same path. The extension is appended as
     * given, so it must include its dot, for example ".mp4".
     */
    fun createMediaFile(context: Context, isAudioOrVideo: String, extension: String): File {
        val dateFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy_hh-mm-ss-aa", Locale.ENGLISH)
        val date = Date(System.currentTimeMillis())
        val audioFileSaveName = dateFormat.format(date)
        val deviceID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return File(
                context.applicationInfo.dataDir + "/Media/${isAudioOrVideo}/" + audioFileSaveName + "_" + deviceID + extension)
    }

    /**
     * The failure notification uses the number as its id, so a later notification with the same id
     * replaces it. The unique work name and tag are both uniqueName_contactNumber, and REPLACE
     * drops a pending retry for the same pair. The first attempt runs after one minute, starting
     * at retryCount 1. Exponential backoff from one minute applies only when the worker asks to
     * retry.
     */
    fun enqueueRetry(
        uniqueName: String,
        context: Context,
        message: String,
        contactNumber: String,
        number: Int,
        isMediaFile: Boolean = false
    ) {
        showSosNotification(context, context.getString(R.string.sending_sos_fail), number)
        val data = Data.Builder()
            .put("message", message)
            .put("contactNumber", contactNumber)
            .put("retryCount", 1)
            .put("uniqueName", uniqueName)
            .put("number", number)
            .put("isMediaFile", isMediaFile)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(RetryWorker::class.java)
            .setInputData(data)
            .setInitialDelay(1, TimeUnit.MINUTES)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .addTag("${uniqueName}_${contactNumber}")
            .build()

        WorkManager.getInstance(context).enqueueUniqueWork("${uniqueName}_${contactNumber}", ExistingWorkPolicy.REPLACE, workRequest)
    }

    /**
     * True when the ad-free flag is set or any premium flag is set.
     */
    fun isAdFreeOrPremium(): Boolean {
        return AppSettings.sharedPrefs.getBoolean("is_ad_free_service_available", false)||isPremiumUser()
    }

    /**
     * Any one of the three stored purchase flags counts as premium; each is false when it is
     * absent.
     */
    fun isPremiumUser(): Boolean {
        return    AppSettings.sharedPrefs.getBoolean("is_lifetime_purchase_available", false)||
                AppSettings.sharedPrefs.getBoolean("is_premium_monthly_available", false)||
                AppSettings.sharedPrefs.getBoolean("is_premium_annually_available", false)
    }

     /**
      * Only SUCCESS counts, so services that are missing, outdated or disabled all give false.
      */
     fun isPlayServicesAvailable(activity:Activity): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity)

        return status == ConnectionResult.SUCCESS
    }

    /**
     * networkOperator holds the registered network's MCC+MNC digits. It is empty when the device
     * is not registered, for example with no SIM or in airplane mode.
     */
    fun hasCarrierNetwork(appContext: Context): Boolean{
        val tm =  appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val carrierNameField = tm.networkOperator
        return !(carrierNameField == null || carrierNameField.length==0)
    }

    /**
     * False unless the "recent_purchase_is_pause" flag has been stored as true.
     */
    fun isPurchasePaused(): Boolean{
        return AppSettings.sharedPrefs .getBoolean("recent_purchase_is_pause", false)
    }

    /**
     * Reads the whole asset with a single read sized by available() and decodes it as UTF-8.
     * Returns null if the asset cannot be opened or read.
     */
    fun readEmergencyContactsJson(context: Context): String? {
        return try {
            val `is`: InputStream = context.assets.open("emergency_contacts.json")
            val size: Int = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * confirmDialog is declared before it is built so that the listener can refer to it. Because
     * the dialog cannot be cancelled, back or outside taps do not close it. "Not now" dismisses
     * the dialog and finishes the activity, while "open settings" leaves the dialog showing.
     */
    fun showConfirmDialog(activity: Activity) {
        var confirmDialog: Dialog? = null
        confirmDialog = CustomDialog(
            activity,
            "",
            activity.getString(R.string.require_permissions),
            activity.getString(R.string.open_settings),
            activity.getString(R.string.not_now),
            object : CustomDialog.DialogClickListener {
                override fun onCancel() {
                    confirmDialog?.dismiss()
                    activity.finish()
                }

                override fun onConfirm() {
                    openAppSettings(activity)
                }
            }
        )
        confirmDialog.setCancelable(false)
        confirmDialog.show()
    }
}
