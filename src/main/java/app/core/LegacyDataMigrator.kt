/*
 * Passes three source names, in a fixed order, to AppUtils.migrateSharedPreferences, each time
 * with the same second and third arguments, and then deletes three notification channels by id.
 */
package app.core

import android.app.NotificationManager
import android.content.Context
import com.example.commoncodelibrary.utils.AppUtils

object LegacyDataMigrator {
    fun migrateLegacyPreferences(context: Context) {
        AppUtils.migrateSharedPreferences(
            context, "SeniorSafetyPhone",
            "CallForHelpSecuredPref",
            "CallForHelp"
        )

        AppUtils.migrateSharedPreferences(
            context, "CallForHelpPref",
            "CallForHelpSecuredPref", "CallForHelp"
        )

        AppUtils.migrateSharedPreferences(
            context, "a",
            "CallForHelpSecuredPref", "CallForHelp"
        )

        deleteLegacyNotificationChannels(context)
    }

    /**
     * Each string goes to NotificationManager.deleteNotificationChannel as a channel id, so it
     * must equal the id that channel was created with.
     */
    private fun deleteLegacyNotificationChannels(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.deleteNotificationChannel("Check If You Are OK")
        nm.deleteNotificationChannel("location")
        nm.deleteNotificationChannel("com.call_for_help_safe_zone")
    }
}
