package com.myapplication.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.core.AppSettings
import app.core.GlobalMethods
import app.fragment.HelpFragment
import app.fragment.HomeFragment
import app.fragment.ContactSetupFragment
import app.fragment.UpgradeFragment
import app.navmodule.R
import app.permission.PermissionAwareFragment
import com.myapplication.AppTestSupport
import com.example.commoncodelibrary.activities.TutorialActivity
import com.example.commoncodelibrary.fragment.AppInfoFragment
import com.example.commoncodelibrary.fragment.FeedbackFragment
import com.example.commoncodelibrary.fragment.MoreAppsFragment
import com.example.commoncodelibrary.fragment.ShareFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NavigationMainActivityTest {

    private fun start() = Robolectric.buildActivity(NavigationMainActivity::class.java).setup().get()

    @Test
    fun firstStartMigratesLegacySettingsAndShowsHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CallForHelpPref", Context.MODE_PRIVATE)
            .edit().putString("emergency_text_message", "Help, I fell").commit()

        val activity = start()

        assertEquals("Help, I fell", AppSettings.sharedPrefs.getString("emergency_text_message", null))
        assertFalse(AppSettings.sharedPrefs.getBoolean("_1st_time_app_install", true))
        assertTrue(activity.currentFragment is HomeFragment)
        assertEquals(activity.getString(R.string.home), activity.title)
    }

    @Test
    fun eachDrawerItemOpensItsScreenAndBackReturnsHome() {
        val activity = start()
        val menu = activity.findViewById<NavigationView>(R.id.navigationView).menu
        val screens = mapOf(
            R.id.nav_setup to ContactSetupFragment::class.java,
            R.id.nav_premium_features to UpgradeFragment::class.java,
            R.id.nav_about to FeedbackFragment::class.java,
            R.id.nav_call_for_help to MoreAppsFragment::class.java,
            R.id.nav_help to HelpFragment::class.java,
            R.id.nav_information to AppInfoFragment::class.java,
            R.id.nav_share to ShareFragment::class.java,
        )
        for ((item, screen) in screens) {
            menu.performIdentifierAction(item, 0)
            ShadowLooper.idleMainLooper()
            assertEquals(screen, activity.currentFragment!!.javaClass)
            activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
            assertTrue(activity.currentFragment is HomeFragment)
        }

        menu.performIdentifierAction(R.id.nav_feedback, 0)
        assertEquals(TutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun premiumScreenBuysThroughBillingAndUpLeavesIt() {
        val activity = start()
        activity.findViewById<NavigationView>(R.id.navigationView).menu
            .performIdentifierAction(R.id.nav_premium_features, 0)
        ShadowLooper.idleMainLooper()

        activity.findViewById<View>(com.myapplication.R.id.buy_primary_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Play Store unavailable",
            dialog.findViewById<TextView>(com.example.commoncodelibrary.R.id.text_dialog_title).text.toString())
        assertFalse(GlobalMethods.isPremiumUser())
        dialog.dismiss()

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.currentFragment is HomeFragment)
    }

    @Test
    fun aNetworkChangeWhileStoppedLeavesHomeInPlace() {
        val controller = Robolectric.buildActivity(NavigationMainActivity::class.java).setup()
        val home = controller.get().currentFragment
        controller.pause().stop()

        controller.get().sendBroadcast(Intent("network_state_changed").setPackage(controller.get().packageName))
        ShadowLooper.idleMainLooper()
        controller.start().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().currentFragment is HomeFragment)
        assertSame(home, controller.get().currentFragment)
    }

    class AskingFragment : Fragment(), PermissionAwareFragment {
        var granted = false
        var permanentlyDenied: Boolean? = null
        override fun onPermissionGranted() { granted = true }
        override fun onPermissionDenied(permanently: Boolean) { permanentlyDenied = permanently }
    }

    @Test
    fun notificationPermissionResultGoesToTheVisibleScreen() {
        val activity = start()
        val screen = AskingFragment()
        activity.showFragment("Asking", screen)
        ShadowLooper.idleMainLooper()
        val notifications = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

        activity.requestNotificationPermission()
        val denied = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(denied.requestCode, notifications, intArrayOf(-1))
        assertEquals(true, screen.permanentlyDenied)

        AppTestSupport.grant(Manifest.permission.POST_NOTIFICATIONS)
        activity.requestNotificationPermission()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.granted)
    }
}
