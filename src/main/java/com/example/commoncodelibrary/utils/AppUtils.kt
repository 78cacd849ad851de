/*
 * Stateless helpers for Android apps, grouped around starting screens, formatting timestamps,
 * device checks and moving preference data. The preference path is two steps. The public entry
 * opens a plain SharedPreferences file and catches any failure. The private step copies each
 * supported entry into SecurePreferences and then deletes it from the plain file. Every helper
 * works only on the Context or Activity passed in.
 */
package com.example.commoncodelibrary.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.inputmethod.InputMethodManager
import com.example.commoncodelibrary.activities.TutorialActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AppUtils {
    fun openTutorial(
        context: Context,
        videoId: String,
    ) {
        context.apply {
            val intent =
                Intent(context, TutorialActivity::class.java)
            // Passes videoId to TutorialActivity under the extra key VIDEO_ID.
            intent.putExtra("VIDEO_ID", videoId)
            startActivity(intent)
        }
    }

    fun migrateSharedPreferences(
        context: Context,
        normalSharedPrefsName: String,
        securedSharedPrefsName: String,
        keyAlias: String,
    ) {
        // Any exception during reading or copying is only logged, so a failed run leaves the
        // entries not yet moved in the plain file for a later call.
        try {
            val sharedPreferences = context.getSharedPreferences(normalSharedPrefsName, Context.MODE_PRIVATE)
            val entries: Map<String, *> = sharedPreferences.all

            // An empty plain file means nothing to move, so no SecurePreferences is created.
            if (!entries.isEmpty()) {
                migratePreferences(context, sharedPreferences, securedSharedPrefsName, keyAlias)
            }
        } catch (e: Exception) {
            Log.d("TAG", "e: ${e.message}")
        }
    }

    private fun migratePreferences(
        context: Context,
        sharedPreferences: SharedPreferences,
        securedSharedPrefsName: String,
        keyAlias: String,
    ) {
        val allData: Map<String, *> = sharedPreferences.all // Get all data from SharedPreferences

        for ((key, value) in allData) {
            Log.d("map values", "$key: $value")

            // A fresh SecurePreferences is built for every entry rather than once per migration.
            val securedSharedPrefs =
                SecurePreferences(context, securedSharedPrefsName, keyAlias)

            // Only String, Int, Boolean, Long and Float are handled. Any other type, such as a
            // string set, matches no branch and stays in the plain file.
            when (value) {
                is String -> {
                    // The key is removed only after the secure put returns, so if the put throws,
                    // the entry is kept in the source.
                    securedSharedPrefs.putString(key, value)

                    // Remove data from SharedPreferences after migration
                    sharedPreferences.edit().remove(key).apply()
                }

                is Int -> {
                    securedSharedPrefs.putInt(key, value)

                    // Remove data from SharedPreferences after migration
                    sharedPreferences.edit().remove(key).apply()
                }

                is Boolean -> {
                    securedSharedPrefs.putBoolean(key, value)

                    // Remove data from SharedPreferences after migration
                    sharedPreferences.edit().remove(key).apply()
                }

                is Long -> {
                    securedSharedPrefs.putLong(key, value)

                    // Remove data from SharedPreferences after migration
                    sharedPreferences.edit().remove(key).apply()
                }

                is Float -> {
                    securedSharedPrefs.putFloat(key, value)

                    // Remove data from SharedPreferences after migration
                    sharedPreferences.edit().remove(key).apply()
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDate(
        context: Context?,
        time: Long,
    ): String {
        // Uses the first configured locale of the context, which must not be null. The pattern
        // gives an unpadded day, a short month name and a four-digit year.
        val locale: Locale =
            context!!.resources.configuration.locales[0]
        val dateFormat: DateFormat = SimpleDateFormat("d-MMM-yyyy", locale)
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return dateFormat.format(calendar.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTime(
        context: Context?,
        time: Long,
    ): String {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = time

        // Follows the user's 24-hour system setting, while month and AM/PM text come from the
        // default locale. For example, 13:05 becomes "13:05" or "01:05 PM".
        return if (android.text.format.DateFormat.is24HourFormat(context)) {
            // 24-hour format
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.timeInMillis)
        } else {
            // 12-hour format
            SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.timeInMillis)
        }
    }

    // Hides the keyboard.
    fun hideKeyboard(
        activity: Activity,
    ) {
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (activity.currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    fun isPlayStoreInstalled(context: Context): Boolean {
        return try {
            // com.android.vending is the Play Store package. An installed but disabled store
            // yields false, and a missing one throws NameNotFoundException, which also yields
            // false.
            val applicationInfo =
                context.packageManager.getApplicationInfo("com.android.vending", 0)
            applicationInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun openConnectivitySettings(context: Context) {
        // The internet connectivity panel exists only from API 29 (Q), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val panelIntent =
                Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
            context.startActivity(panelIntent)
        } else {
            // Below Android 10 fall back to the wireless settings
            val fallbackIntent =
                Intent(Settings.ACTION_WIRELESS_SETTINGS)
            context.startActivity(fallbackIntent)
        }
    }
}
