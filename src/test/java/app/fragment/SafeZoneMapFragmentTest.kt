package app.fragment

import android.Manifest
import app.core.AppSettings
import app.core.saveContacts
import com.google.android.gms.maps.model.LatLng
import com.myapplication.services.MySafeZoneService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SafeZoneMapFragmentTest {

    @Test
    fun savesCentreRadiusAndUnitAndStartsTheZoneService() {
        grantLocation(
            Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO
        )
        goOnline()
        saveContacts("5550101")
        val controller = showScreen(SafeZoneMapFragment(), paid = true)
        val zone = controller.get().currentFragment as SafeZoneMapFragment

        zone.onMapClick(LatLng(48.8566, 2.3522))
        zone.binding.avatarImage.performClick()
        zone.binding.spinner.setSelection(1)
        zone.binding.checkBox.performClick()
        answerPermissionScreens()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = generateSequence { app.nextStartedService }.map { it.component!!.className }
        assertTrue(MySafeZoneService::class.java.name in started.toList())
        assertTrue(zone.binding.checkBox.isChecked)

        controller.pause()
        val prefs = AppSettings.sharedPrefs
        assertEquals(48.8566, prefs.getString("safe_zone_lat", null)!!.toDouble(), 1e-4)
        assertEquals(2.3522, prefs.getString("safe_zone_lng", null)!!.toDouble(), 1e-4)
        assertEquals("1.75", prefs.getString("locationRadius", null))
        assertEquals(1, prefs.getInt("spinnerValue", 0))
        assertEquals((1.75 * 1000 * 1.60934).toLong(), prefs.getLong("safe_zone_circle_radius", 0))
        assertTrue(prefs.getBoolean("is_safe_zone_enabled", false))
    }
}
