package app.core

import com.myapplication.pojo.SOSPojo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GlobalMethodsTest {
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun messageCarriesTheAddressAndAMapsLinkEvenInADecimalCommaLocale() {
        Locale.setDefault(Locale.GERMANY)
        AppSettings.sharedPrefs.putString("last_location_latitude", LocationUtils.formatCoordinate(52.5200083))
        AppSettings.sharedPrefs.putString("last_location_longitude", LocationUtils.formatCoordinate(13.4049541))
        AppSettings.sharedPrefs.putString("last_address", "Unter den Linden 1, Berlin")

        val message = GlobalMethods.buildMessageWithLocation(app, "Help me")

        val link = "http://maps.google.com/?q=52.520008,13.404954"
        assertEquals("Help me" + app.getString(com.myapplication.R.string.my_current_location) +
            "\nUnter den Linden 1, Berlin\n" + link, message)
        assertEquals(link, LocationUtils.buildMapsUrl("52.520008", "13.404954"))
    }

    @Test
    fun contactListsAndNamesAreEmptyUntilAContactIsSaved() {
        val empty = Pair(ArrayList<SOSPojo>(), ArrayList<String>())
        assertEquals("", GlobalMethods.getSosNamesText())
        assertEquals(empty, GlobalMethods.loadSosLists(ArrayList(), ArrayList()))

        saveContacts()
        assertEquals(empty, GlobalMethods.loadSosLists(ArrayList(), ArrayList()))
    }
}
