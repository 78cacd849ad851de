package app.fragment

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import app.core.AppSettings
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactSetupFragmentTest {

    /** The phone's contacts: phone row n is "Contact n" with number 555010n. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                           args: Array<String>?, order: String?): MatrixCursor {
            val id = ContentUris.parseId(uri).toString()
            val row = mapOf(Phone.NUMBER to "555010$id", Phone.DISPLAY_NAME to "Contact $id",
                BaseColumns._ID to id, Phone.CONTACT_ID to id)
            return MatrixCursor(projection).apply { addRow(projection!!.map { row[it] }) }
        }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun freeUserAddsOneContactAndIsThenSentToUpgradeWithTheSetupSaved() {
        val (activity, setup) = openSetup()

        pick(activity, setup, 1)
        assertEquals(1, setup.binding.recyclerView.adapter!!.itemCount)
        assertTrue(AppSettings.sharedPrefs.getString("sos_list", "")!!.contains("5550101"))

        setup.binding.etEmergencyTextMessage.setText("Help me")
        setup.binding.btnAddContact.performClick()
        answerPermissionScreens()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(activity.currentFragment is UpgradeFragment)
        assertEquals("Help me", AppSettings.sharedPrefs.getString("emergency_text_message", null))
        assertTrue(AppSettings.sharedPrefs.getString("sos_list", "")!!.contains("5550101"))
    }

    @Test
    fun refusesTheSameNumberTwice() {
        val (activity, setup) = openSetup(paid = true)

        pick(activity, setup, 1)
        pick(activity, setup, 1)
        assertEquals(activity.getString(R.string.already_added), ShadowToast.getTextOfLatestToast())
        pick(activity, setup, 2)
        assertEquals(2, setup.binding.recyclerView.adapter!!.itemCount)
    }

    private fun openSetup(paid: Boolean = false): Pair<NavigationMainActivity, ContactSetupFragment> {
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SEND_SMS)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activity = showScreen(ContactSetupFragment(), paid).get()
        return activity to activity.currentFragment as ContactSetupFragment
    }

    private fun pick(activity: NavigationMainActivity, setup: ContactSetupFragment, row: Long) {
        setup.binding.btnAddContact.performClick()
        answerPermissionScreens()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        val picked = Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, row))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked)
        idle()
    }
}
