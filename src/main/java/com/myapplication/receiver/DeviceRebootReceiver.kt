/*
 * Restores location tracking after a boot or the com.call_for_help.ACTION_RESTART_LOCATION_SERVICE
 * action, once location permissions are held. Below Android 13, it starts MyLocationService, and
 * also MySafeZoneService when the safe-zone setting is on, as foreground services. On Android 13
 * and later, it starts neither and instead sets resume_location_service and posts a high-priority
 * notification that opens NavigationMainActivity. GlobalMethods.schedulePeriodicUpload runs for
 * every broadcast this receiver gets, before the action is checked.
 */
package com.myapplication.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.PermissionHelper
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.services.MyLocationService
import com.myapplication.services.MySafeZoneService

class DeviceRebootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        GlobalMethods.schedulePeriodicUpload(context)
        // Kotlin's String?.equals returns false for a null action rather than throwing.
        val isBootAction = intent.action.equals(Intent.ACTION_BOOT_COMPLETED)
        val isCustomRestart = intent.action == "com.call_for_help.ACTION_RESTART_LOCATION_SERVICE"

        if (isBootAction || isCustomRestart) {
            val hasPermission = PermissionHelper.hasLocationPermissions(context)
            if (hasPermission) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    showLocationServiceNotification(context)
                } else {
                    context.startForegroundService(Intent(context, MyLocationService::class.java))
                    val isSafeZoneEnabled =
                        AppSettings.sharedPrefs.getBoolean("is_safe_zone_enabled", false)
                    if (isSafeZoneEnabled) {
                        context.startForegroundService(
                            Intent(
                                context, MySafeZoneService::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    private fun showLocationServiceNotification(context: Context) {
        // The flag is stored before the notification permission check, so it is set even when no
        // notification can be posted.
        AppSettings.sharedPrefs.putBoolean("resume_location_service", true)
        // POST_NOTIFICATIONS is a runtime permission from Android 13, the only level that reaches
        // this method.
        if (context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createLocationChannel(notificationManager)
        val intentOpen = Intent(context, NavigationMainActivity::class.java)
        // Request code 4 with FLAG_UPDATE_CURRENT reuses and refreshes a single PendingIntent for
        // this notification.
        val pendingIntent = PendingIntent.getActivity(
            context, 4, intentOpen, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, "location_channel").setContentIntent(pendingIntent)
            .setContentTitle(context.getString(R.string.resumed_service))
            .setContentText(context.getString(R.string.location_service_resume_msg))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(context.getString(R.string.location_service_resume_msg))
            ).setSmallIcon(R.drawable.ic_bell_1).setCategory(NotificationCompat.CATEGORY_CALL).setPriority(
                NotificationCompat.PRIORITY_HIGH
            ).setFullScreenIntent(pendingIntent, true).setAutoCancel(true).setOngoing(true)

        // The fixed id 1023 makes a second restart replace this notification rather than add
        // another.
        notificationManager.notify(1023, builder.build())
    }

    private fun createLocationChannel(notificationManager: NotificationManager) {
        val CHANNEL_ID = "location_channel"
        // An existing channel is reused as it is.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) != null) return
        val channel =
            NotificationChannel(CHANNEL_ID, "Location Service", NotificationManager.IMPORTANCE_HIGH)

        notificationManager.createNotificationChannel(channel)
    }
}
