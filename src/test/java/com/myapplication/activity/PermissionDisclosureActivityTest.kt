package com.myapplication.activity

import android.Manifest
import android.view.View
import app.core.AppSettings
import com.myapplication.AppTestSupport
import com.myapplication.R
import com.myapplication.services.MyLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView

@RunWith(RobolectricTestRunner::class)
class PermissionDisclosureActivityTest {
    private val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Test
    fun grantSavesTheFlagAndStartsTracking() {
        val activity = Robolectric.buildActivity(PermissionDisclosureActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.leftButton).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        AppTestSupport.grant(*location, Manifest.permission.FOREGROUND_SERVICE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, location, intArrayOf(0, 0))

        assertTrue(AppSettings.sharedPrefs.getBoolean("isPermissionGranted", false))
        assertEquals(MyLocationService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDenialOffersToAskAgainAndAFinalOneSendsToTheSettings() {
        fun deny(askAgain: Boolean): String {
            val activity = Robolectric.buildActivity(PermissionDisclosureActivity::class.java).setup().get()
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(location[0], askAgain)
            activity.findViewById<View>(R.id.leftButton).performClick()
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, location, intArrayOf(-1, -1))
            assertFalse(activity.isFinishing)
            return ShadowView.innerText(ShadowDialog.getLatestDialog().window!!.decorView)
        }
        val app = RuntimeEnvironment.getApplication()
        assertTrue(deny(askAgain = true).contains(app.getString(R.string.msg_permission_required)))
        assertTrue(deny(askAgain = false).contains(app.getString(R.string.msg_error_permission_denied_second_time)))
    }

    @Test
    fun aFinalDenialStoredEarlierOutlivesANewScreensPause() {
        AppSettings.sharedPrefs.putInt("count", 2)

        Robolectric.buildActivity(PermissionDisclosureActivity::class.java).setup().pause()

        assertEquals(2, AppSettings.sharedPrefs.getInt("count", 0)) // the grant button goes straight to the settings dialog
    }
}
