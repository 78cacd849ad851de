/*
 * When com.call_for_help.ACTION_DELETE_GPS_NOTIFICATION arrives and LocationUtils reports GPS off,
 * shows the GPS notification again; other actions, or GPS on, do nothing.
 */
package com.myapplication.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.LocationUtils

class GPSStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        if (intent?.action == "com.call_for_help.ACTION_DELETE_GPS_NOTIFICATION") {
            if (!LocationUtils.isGpsEnabled(context)) {
                LocationUtils.showGpsNotification(context)
            }
        }
    }
}
