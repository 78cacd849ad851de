package app.fragment

import android.content.Context
import android.telephony.TelephonyManager
import android.widget.EditText
import app.core.AppSettings
import com.myapplication.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpFragmentTest {

    @Test
    fun loadsTheCountrysNumbersLetsThemBeEditedAndSavesThemOnLeaving() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)
        shadowOf(telephony as TelephonyManager).setNetworkCountryIso("fr")
        val controller = showScreen(null)
        AppSettings.sharedPrefs.putString("emergency_service_no_fire", "1818")
        controller.get().showFragment("", HelpFragment())
        idle()
        val view = controller.get().currentFragment!!.requireView()
        val police = view.findViewById<EditText>(R.id.etPolice)

        assertEquals("15", view.findViewById<EditText>(R.id.etAmbulance).text.toString())
        assertEquals("17", police.text.toString())
        assertEquals("1818", view.findViewById<EditText>(R.id.etFire).text.toString())

        police.setText("112")
        controller.pause()
        assertEquals("112", AppSettings.sharedPrefs.getString("emergency_service_no_police", null))
        assertEquals("15", AppSettings.sharedPrefs.getString("emergency_service_no_ambulance", null))
        assertEquals("1818", AppSettings.sharedPrefs.getString("emergency_service_no_fire", null))
    }

    @Test
    fun keepsTheSavedNumbersForACountryTheFileDoesNotList() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)
        shadowOf(telephony as TelephonyManager).setNetworkCountryIso("aq")
        val controller = showScreen(null)
        AppSettings.sharedPrefs.putString("emergency_service_no_police", "555")
        controller.get().showFragment("", HelpFragment())
        idle()

        controller.pause()
        assertEquals("555", AppSettings.sharedPrefs.getString("emergency_service_no_police", null))
    }
}
