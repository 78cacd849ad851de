package app.fragment

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.Fragment
import app.core.AppSettings
import com.karumi.dexter.DexterActivity
import com.myapplication.activity.NavigationMainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Starts the app as the launcher does (Home first) and then shows [screen] as the drawer does.
 * [paid] sets the paid state once the start's purchase restore has answered (unpaid).
 */
fun showScreen(screen: Fragment?, paid: Boolean = false): ActivityController<NavigationMainActivity> {
    // A fresh process starts with these markers at 0; the test JVM keeps them between tests.
    AppSettings.restoreTempSosList = 0
    AppSettings.returnToSetup = 0
    AppSettings.returnToSosAfterUpgrade = 0
    val controller = Robolectric.buildActivity(NavigationMainActivity::class.java).setup()
    idle()
    if (paid) AppSettings.sharedPrefs.putBoolean("is_premium_monthly_available", true)
    if (screen != null) controller.get().showFragment("", screen)
    idle()
    return controller
}

fun grant(vararg permissions: String) =
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

/** Location granted by the user; the foreground-service permission comes with the install. */
fun grantLocation(vararg more: String) = grant(
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.FOREGROUND_SERVICE_LOCATION, *more
)

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Plays the phone's part for the permission screen Dexter opens; the permissions are granted. */
fun answerPermissionScreens() {
    idle()
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (app.peekNextStartedActivity()?.component?.className == DexterActivity::class.java.name) {
        Robolectric.buildActivity(DexterActivity::class.java, app.nextStartedActivity).setup()
        idle()
    }
}

/** A validated internet connection, as the map and the safe zone's saving need. */
fun goOnline() {
    val connectivity = RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
