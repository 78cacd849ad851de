package app.core

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class GoogleSignInUtilsTest {
    @After
    fun forgetAccount() {
        System.clearProperty("phone.account.email")
        System.clearProperty("phone.account.name")
    }

    @Test
    fun signingInSavesTheAccountTheHeaderShows() {
        System.setProperty("phone.account.email", "jane@example.org")
        System.setProperty("phone.account.name", "Jane Doe")
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var signedIn = false

        GoogleSignInUtils().signIn(activity, "client.apps.googleusercontent.com", activity) { signedIn = true }
        waitFor { signedIn }

        val prefs = AppSettings.sharedPrefs
        assertTrue(prefs.getBoolean("is_signed_in", false))
        assertEquals("jane@example.org", prefs.getString("signed_in_email_id", null))
        assertEquals("Jane Doe", prefs.getString("signed_in_display_name", null))
    }
}
