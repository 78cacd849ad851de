package app.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.View
import app.core.AppSettings
import app.core.carrier
import app.core.lastSms
import app.core.saveContacts
import app.core.waitFor
import com.myapplication.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun showsTheFedLocationItsAddressAndTheCountrysNumbers() {
        grantLocation()
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("de")
        val home = showScreen(null).get().currentFragment as HomeFragment

        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = 52.52
        fix.longitude = 13.405
        fix.time = System.currentTimeMillis()
        fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        waitFor { home.binding.labelThree.text.isNotEmpty() }

        assertTrue(home.binding.labelTwo.text.toString(), home.binding.labelTwo.text.contains("52.52"))
        assertTrue(home.binding.labelThree.text.toString(), home.binding.labelThree.text.contains("13.405"))
        assertEquals(home.binding.labelThree.text.toString(), AppSettings.sharedPrefs.getString("last_address", null))
        assertEquals("112", home.binding.labelFour.text.toString())
        assertEquals("110", home.binding.labelSix.text.toString())
        assertEquals("112", home.binding.labelFive.text.toString())
    }

    @Test
    fun withoutANetworkCountryShowsTheNumbersOfTheConfigurationsCountry() {
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("")
        val home = showScreen(null).get().currentFragment as HomeFragment

        assertEquals("911", home.binding.labelFour.text.toString())
    }

    @Test
    fun sosNowTextsTheEmergencyContact() {
        grantLocation(
            Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.POST_NOTIFICATIONS
        )
        carrier("26201")
        saveContacts("5550101")
        val home = showScreen(null).get().currentFragment as HomeFragment

        home.binding.optionSevenButton.performClick()
        answerPermissionScreens()
        waitFor { lastSms() != null }
        assertEquals("5550101", lastSms().destinationAddress)
    }

    @Test
    fun openInMapsSendsAGeoIntentForTheChosenLabel() {
        val home = showScreen(null).get().currentFragment as HomeFragment
        shadowOf(app).clearNextStartedActivities()

        home.binding.optionSixButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.messages).performClick()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.google.android.apps.maps", intent.`package`)
        assertTrue(intent.dataString, intent.dataString!!.startsWith("geo:"))
        assertTrue(intent.dataString, intent.dataString!!.contains(app.getString(R.string.google_maps)))
        assertFalse(dialog.isShowing)
    }
}
