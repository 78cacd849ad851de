/*
 * On ACTION_MY_PACKAGE_REPLACED, runs LegacyDataMigrator.migrateLegacyPreferences once; the
 * _1st_time_app_install flag defaults to true and is set false before migrating, so later updates
 * skip it.
 */
package com.myapplication.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.AppSettings
import app.core.LegacyDataMigrator

class AppUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent.action &&  AppSettings.sharedPrefs.getBoolean(
                "_1st_time_app_install",
                true
            )
        ) {
            AppSettings.sharedPrefs.putBoolean("_1st_time_app_install", false)
            LegacyDataMigrator.migrateLegacyPreferences(context)
        }
    }
}
