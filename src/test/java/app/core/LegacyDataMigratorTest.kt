package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.example.commoncodelibrary.utils.SecurePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyDataMigratorTest {
    @Test
    fun movesTheOldPlainSettingsIntoTheSecureStoreAndDropsOldChannels() {
        val old = app.getSharedPreferences("CallForHelpPref", Context.MODE_PRIVATE)
        old.edit().putString("emergency_text_message", "Please call me").putBoolean("is_scheduler_enabled", true).commit()
        app.getSharedPreferences("a", Context.MODE_PRIVATE).edit().putInt("count_down_time", 3).commit()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("location", "Location", NotificationManager.IMPORTANCE_LOW))

        LegacyDataMigrator.migrateLegacyPreferences(app)

        val secure = SecurePreferences(app, "CallForHelpSecuredPref", "CallForHelp")
        assertEquals("Please call me", secure.getString("emergency_text_message", null))
        assertTrue(secure.getBoolean("is_scheduler_enabled", false))
        assertEquals(3, secure.getInt("count_down_time", 0))
        assertTrue(old.all.isEmpty())
        assertNull(manager.getNotificationChannel("location"))
    }
}
