/*
 * Attaches the base context and runs a_2.l inside a try, so any exception there is only logged,
 * then creates the secure preferences store that screens read through AppSettings.sharedPrefs.
 */
package com.myapplication

import android.content.Context
import android.util.Log
import com.example.commoncodelibrary.utils.SecurePreferences
import io.sentry.android.core.performance.AppStartMetrics
import j2.a_2
import j2.b_2
import app.core.AppSettings

class MyApplication : b_2() {
    override fun attachBaseContext(base: Context) {
        try {
            super.attachBaseContext(base)
            a_2.l(this)
        } catch (e: Exception) {
            Log.d("TAG", "Exception: ${e.localizedMessage}")
        }
    }

    override fun onCreate() {
        // Sentry's start-up timing brackets super.onCreate and the preferences setup, so both
        // count toward the recorded create time.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        // global initialization
        AppSettings.sharedPrefs = SecurePreferences(applicationContext, "CallForHelpSecuredPref", "CallForHelp")
        AppStartMetrics.onApplicationPostCreate(this)
    }
}
