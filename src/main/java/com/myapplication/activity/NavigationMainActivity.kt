/*
 * Hosts the app's navigation-drawer screen, where each screen this activity shows is a fragment
 * placed into content_frame by showFragment, which first empties the back stack. onCreate wires
 * the broadcast receivers, billing, the ad banner and the security provider install, schedules a
 * delayed update check and starts location tracking. The system Back button and the toolbar Up
 * arrow both go through handleBack, which picks the next screen from the current fragment and from
 * integer return markers in AppSettings. Purchase callbacks write flags to shared preferences and
 * then refresh the premium menu item and the banner on the UI thread.
 */
package com.myapplication.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.core.AdController
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.GoogleSignInUtils
import app.core.LegacyDataMigrator
import app.core.PermissionHelper
import app.fragment.ContactSetupFragment
import app.fragment.HelpFragment
import app.fragment.HomeFragment
import app.fragment.SafeZoneMapFragment
import app.fragment.SchedulerFragment
import app.fragment.SosFragment
import app.fragment.UpgradeFragment
import app.navmodule.R
import app.permission.PermissionAwareFragment
import app.ui.binding.DrawerScreenBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.example.commoncodelibrary.billing.BillingRestoreManager
import com.example.commoncodelibrary.fragment.AppInfoFragment
import com.example.commoncodelibrary.fragment.FeedbackFragment
import com.example.commoncodelibrary.fragment.MoreAppsFragment
import com.example.commoncodelibrary.fragment.PremiumFeaturesFragment
import com.example.commoncodelibrary.fragment.ShareFragment
import com.example.commoncodelibrary.interfaces.ActivityHost
import com.example.commoncodelibrary.utils.AppUtils
import com.example.commoncodelibrary.utils.InAppUpdateManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.myapplication.pojo.SOSTop
import com.myapplication.receiver.AlarmReceiver
import com.myapplication.receiver.DeviceRebootReceiver
import com.myapplication.services.MyLocationService
import com.myapplication.services.MySafeZoneService
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * Acts as the ActivityHost for the billing code, so product ids, the BillingClient and purchase
 * callbacks are all served from this activity.
 */
class NavigationMainActivity : AppCompatActivity(), View.OnClickListener,
    NavigationView.OnNavigationItemSelectedListener, ProviderInstaller.ProviderInstallListener, ActivityHost {

    /**
     * Assigned at the start of onCreate; every view lookup below depends on it.
     */
    private lateinit var binding: DrawerScreenBinding
    /**
     * Replaced by a new toggle on every setDrawerEnabled call, because each call runs
     * setupDrawerToggle again.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * The five header views are found in onCreate after Home is shown; updateSignInUi dereferences
     * them with !!, so it must run only after those lookups.
     */
    private var signInButton: TextView? = null
    private var nameText: TextView? = null
    private var emailText: TextView? = null
    private var initialText: TextView? = null
    private var photoView: ImageView? = null
    /**
     * Kept so onDestroy can unregister the receiver and then set the field to null.
     */
    private var networkReceiver: BroadcastReceiver? = null
    private var deviceRebootReceiver: BroadcastReceiver? = null
    /**
     * Null until setupBillingClient runs in onCreate; getBillingClient dereferences it with !!.
     */
    private var billingClient: BillingClient? = null
    /**
     * Created in onCreate. onPause, onResume and the drawer handlers use !!, while showFragment
     * and refreshPremiumUi tolerate null.
     */
    private var adController: AdController? = null
    /**
     * Stays null until the delayed update check runs, so onDestroy uses a safe call in case the
     * activity ends within the first 3000 ms.
     */
    private var inAppUpdateManager: InAppUpdateManager? = null
    private var headerView: View? = null
    /**
     * Set to true after the toolbar Up arrow is used, and reset to false whenever the drawer is
     * unlocked again.
     */
    private var backPressedFlag: Boolean = false
    /**
     * When true, onPostResume starts the provider install again; the flag is cleared after every
     * onPostResume.
     */
    private var retryProviderInstall = false
    private lateinit var inAppUpdateActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Registered only on API 33 and above, in registerNotificationPermission.
     */
    private lateinit var requestNotificationPermissionLauncher: ActivityResultLauncher<String>

    /**
     * handleBackFromFragment calls onAction on the listener that UpgradeFragment.getHostListener
     * returns, if there is one, before it picks the next screen.
     */
    interface HostActionListener {
        fun onAction()
    }

    companion object {
        /**
         * Held weakly, so the static field does not keep a destroyed activity reachable;
         * getActivity returns null once the instance is collected. Each onCreate replaces it.
         */
        private var activityRef: WeakReference<NavigationMainActivity>? = null

        /**
         * A shared, process-wide list. showPendingFragment clears it whenever Back leaves the
         * contact setup screen.
         */
        val selectedContacts: MutableList<Any> = ArrayList()

        fun getActivity(): Activity? = getActivityReference()?.get()

        fun getActivityReference(): WeakReference<NavigationMainActivity>? = activityRef

        /**
         * Returns the same list instance as selectedContacts, so callers' changes are visible
         * through both.
         */
        fun getSosList(): MutableList<Any> = selectedContacts
    }

    /**
     * The order matters here: the binding and content view come first, both activity-result
     * launchers are registered during onCreate as AndroidX requires, and the header views are
     * looked up before updateSignInUi reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrawerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activityRef = WeakReference(this)

        if (!GlobalMethods.isPlayServicesAvailable(this)) {
            GlobalMethods.showConfirmDialog(this)
        }

        // The flag is written false before migrating, so LegacyDataMigrator runs on the first
        // launch only.
        if (AppSettings.sharedPrefs.getBoolean("_1st_time_app_install", true)) {
            AppSettings.sharedPrefs.putBoolean("_1st_time_app_install", false)
            LegacyDataMigrator.migrateLegacyPreferences(this)
        }

        startLocationServices()

        // The footer is sized to the adaptive banner height before AdController is given the
        // footer.
        val layoutParams = binding.footerLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = GlobalMethods.getAdaptiveBannerHeight(this)

        // The receiver is stored in a field so onDestroy can unregister it. Because it is
        // registered as not exported, other apps cannot deliver to it.
        val deviceRebootReceiver = DeviceRebootReceiver()
        this.deviceRebootReceiver = deviceRebootReceiver
        val intentFilter = IntentFilter("android.intent.action.BOOT_COMPLETED")
        ContextCompat.registerReceiver(this, deviceRebootReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // An always-enabled callback, so every system Back press goes through handleBack instead
        // of the default finish.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })

        // The result arrives at onProviderInstalled or onProviderInstallFailed on this activity.
        ProviderInstaller.installIfNeededAsync(this, this)

        setupBillingClient()

        // This preference is reset to false on every creation of the activity.
        AppSettings.sharedPrefs.putBoolean("is_easy+alert_enabled", false)

        headerView = binding.navigationView.getHeaderView(0)
        setSupportActionBar(binding.navHeader.toolbar)
        // Results of the update flow are delivered to onUpdateResult.
        inAppUpdateActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ::onUpdateResult)

        // The in-app update check starts 3000 ms after creation rather than during onCreate, and
        // not at all once the activity has been destroyed.
        Handler(Looper.myLooper()!!).postDelayed(Runnable { if (!isDestroyed) initInAppUpdate() }, 3000)

        // Created before the first showFragment call, so that call and later banner calls find a
        // controller.
        adController = AdController(binding.adView, binding.adImageView, binding.footerLayout, this)
        setupDrawerToggle(binding.navHeader.toolbar)
        // Home is the first screen; the drawer setup happens before it so the toolbar toggle
        // already exists.
        showFragment(getString(app.navmodule.R.string.home), HomeFragment())

        signInButton = headerView!!.findViewById(app.navmodule.R.id.buttonSignIn)
        emailText = headerView!!.findViewById(app.navmodule.R.id.textViewEmail)
        nameText = headerView!!.findViewById(app.navmodule.R.id.textViewName)
        initialText = headerView!!.findViewById(app.navmodule.R.id.firstLetterTextView)
        photoView = headerView!!.findViewById(app.navmodule.R.id.imageViewPhoto)
        // A tap anywhere in the sign-in container reaches onClick, which acts only when the user
        // is signed out.
        headerView!!.findViewById<LinearLayout>(app.navmodule.R.id.container_sign_in).setOnClickListener(this)

        // AlarmReceiver.onReceive is called directly with an empty Intent, and the flag is then
        // cleared, so this runs once per time syncEnabled is set.
        if (AppSettings.syncEnabled) {
            AlarmReceiver().onReceive(this, Intent())
            AppSettings.syncEnabled = false
        }

        // A null tint list keeps the menu icons' own colours instead of tinting them.
        binding.navigationView.setItemIconTintList(null)
        binding.navigationView.setItemTextColor(null)
        binding.navigationView.setNavigationItemSelectedListener(this)
        updateSignInUi()

        // On a network change, Home is rebuilt only if Home is the visible screen and the
        // activity's state is not saved (it is stopped). Other screens are left untouched.
        val networkReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val fragment = currentFragment
                // Committing a fragment transaction after the state has been saved throws
                // IllegalStateException, which is why the isStateSaved check is needed.
                if (fragment is HomeFragment && !supportFragmentManager.isStateSaved) {
                    showFragment(getString(app.navmodule.R.string.home), HomeFragment())
                }
            }
        }
        this.networkReceiver = networkReceiver
        // A custom action; as a not-exported receiver it hears only broadcasts sent by this app.
        val networkFilter = IntentFilter("network_state_changed")
        ContextCompat.registerReceiver(this, networkReceiver, networkFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Users who are not premium have notification id 1234 cancelled on every creation.
        if (!GlobalMethods.isPremiumUser()) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            nm.cancel(1234)
        }
        registerNotificationPermission()
    }

    /**
     * On API levels below 33 the launcher stays uninitialized, so requestNotificationPermission
     * may only be called on API 33 or higher.
     */
    private fun registerNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            requestNotificationPermissionLauncher = registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
            ) { isGranted -> handleNotificationPermissionResult(isGranted) }
        }
    }

    /**
     * The result is forwarded only when the visible fragment is a PermissionAwareFragment; any
     * other fragment never hears it.
     */
    private fun handleNotificationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            (currentFragment as? PermissionAwareFragment)
                ?.onPermissionGranted()
        } else {
            // After a denial, a false rationale answer is taken as a permanent denial: for
            // example, after "don't ask again" this passes true.
            val permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            )
            (currentFragment as? PermissionAwareFragment)
                ?.onPermissionResult(permanentlyDenied)
        }
    }

    fun requestNotificationPermission() {
        requestNotificationPermissionLauncher.launch(
                android.Manifest.permission.POST_NOTIFICATIONS
        )
    }

    /**
     * The premium item is shown only to a user who is neither premium nor paused; a premium user
     * or a paused purchase hides it.
     */
    private fun updateMenuVisibility() {
        val navigationView = binding.navigationView
        val menu = navigationView.getMenu()
        val loginItem = menu.findItem(app.navmodule.R.id.nav_premium_features)
        val shouldShow: Boolean = !GlobalMethods.isPremiumUser() && !GlobalMethods.isPurchasePaused()
        loginItem.setVisible(shouldShow)
    }

    /**
     * Pending purchases are enabled for one-time products and prepaid plans. Purchase updates go
     * to BillingRestoreManager's shared listener, and the restore starts right after the client is
     * built, with this activity passed as host.
     */
    private fun setupBillingClient() {
        val params = PendingPurchasesParams
            .newBuilder()
            .enableOneTimeProducts()
            .enablePrepaidPlans()
            .build()
        val purchasesUpdatedListener = BillingRestoreManager.purchaseUpdateListener

        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(params)
                .build()

        BillingRestoreManager.startRestore(this)
    }

    /**
     * This and the other product-id getters return fixed ids to ActivityHost callers; no lookup
     * happens.
     */
    override fun getMonthlyProductId(): String {
        return "monthly"
    }

    override fun getAnnualProductId(): String {
        return "annual"
    }

    override fun getLifetimeProductId(): String {
        return "lifetime"
    }

    /**
     * Each purchase callback sets its preference flag first, so refreshPremiumUi reads the new
     * state when it checks premium status.
     */
    override fun onLifetimePurchased() {
        AppSettings.sharedPrefs.putBoolean("is_lifetime_purchase_available", true)
        this.onPurchaseStateChanged()
    }

    override fun onProviderInstalled() {
    }

    /**
     * A resolvable error shows the Play services dialog with request code 1, and its dismissal
     * leads to onRecoveryClosed. Any other error goes to onRecoveryClosed directly, and that
     * method does nothing.
     */
    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        if (googleApiAvailability.isUserResolvableError(errorCode)) {
            googleApiAvailability.showErrorDialogFragment(this, errorCode, 1) { dialog ->
                onRecoveryDialogDismissed(dialog)
            }
        } else {
            onRecoveryClosed()
        }
    }

    private fun onRecoveryDialogDismissed(di: DialogInterface) {
        onRecoveryClosed()
    }

    private fun onRecoveryClosed() {
    }

    override fun onAdFreePurchased() {
        AppSettings.sharedPrefs.putBoolean("is_ad_free_service_available", true)
        this.onPurchaseStateChanged()
    }

    /**
     * Only the monthly and annual flags are cleared; the lifetime and ad-free flags are left as
     * they are. The safe-zone service is stopped first.
     */
    override fun onPurchasesRevoked() {
        stopService(Intent(this, MySafeZoneService::class.java))
        AppSettings.sharedPrefs.putBoolean("is_premium_monthly_available", false)
        AppSettings.sharedPrefs.putBoolean("is_premium_annually_available", false)
        this.onPurchaseStateChanged()
    }

    /**
     * The banner is paused here and shown again by onResume.
     */
    override fun onPause() {
        super.onPause()
        adController!!.pauseBanner()
    }

    /**
     * The flag is cleared on every resume, so a retry happens at most once per time it is set.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (retryProviderInstall) {
            ProviderInstaller.installIfNeededAsync(this, this)
        }
        retryProviderInstall = false
    }

    /**
     * Both receivers were registered in onCreate, so both are unregistered here; the billing
     * connection ends and the update listener is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.adView.destroy()
        billingClient?.endConnection()
        inAppUpdateManager?.unregisterListener()
        val receiver = networkReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
            networkReceiver = null
        }
        deviceRebootReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Billing callbacks may arrive off the main thread, so the UI refresh is posted to it. It is
     * skipped when the activity is finishing.
     */
    override fun onPurchaseStateChanged() {
        if (!this.isFinishing) {
            runOnUiThread { refreshPremiumUi() }
        }
    }

    /**
     * The drawer is unlocked with the hamburger icon only on Home; any other screen locks it and
     * shows the Up arrow.
     */
    override fun onResume() {
        super.onResume()
        setDrawerEnabled(currentFragment !is HomeFragment)

        // After a restore, the flag is cleared first so the relaunched activity does not relaunch
        // again. This task is removed, and a fresh instance is started.
        if (BillingRestoreManager.restoreInProgress) {
            BillingRestoreManager.restoreInProgress = false

            // Clear recents & relaunch activity
            finishAndRemoveTask()
            val intent = Intent(this, NavigationMainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }

        // The premium menu item is re-evaluated on every resume, so a purchase made elsewhere is
        // reflected.
        updateMenuVisibility()
        val currentFragment = this.currentFragment
        // The banner is hidden on the upgrade, about and more-apps screens and shown everywhere
        // else. Premium users also lose it on ContactSetupFragment.
        if (currentFragment is UpgradeFragment || currentFragment is FeedbackFragment || currentFragment is MoreAppsFragment) {
            adController!!.hideBanner()
        } else {
            adController!!.showBanner()
        }

        // Runs after the general banner choice, so for a premium user on setup it overrides the
        // showBanner call above.
        if (currentFragment is ContactSetupFragment) {
            if (GlobalMethods.isPremiumUser()) {
                adController!!.hideBanner()
            }
        }
    }

    /**
     * Each branch skips rebuilding the screen when that screen is already showing. The drawer is
     * closed for every item, and returning true marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val currentOpenFragment = currentFragment

        when (item.getItemId()) {
            R.id.nav_home -> {
                adController!!.showBanner()
                if (currentOpenFragment !is HomeFragment) {
                    val homeFragment = HomeFragment()
                    val title = getString(app.navmodule.R.string.home)
                    showFragment(title, homeFragment)
                }
            }

            R.id.nav_setup -> {
                if (currentOpenFragment !is ContactSetupFragment) {
                    val title = getString(app.navmodule.R.string.setup)
                    // restoreTempSosList is reset to 0 before opening the setup screen, the same as in
                    // openFragmentAndReset().
                    AppSettings.restoreTempSosList = 0
                    showFragment(title, ContactSetupFragment())
                }
            }

            R.id.nav_premium_features -> {
                adController!!.hideBanner()
                if (currentOpenFragment !is UpgradeFragment) {
                    val title = getString(app.navmodule.R.string.premium_features)
                    showFragment(title, UpgradeFragment())
                }
            }

            R.id.nav_about -> {
                // The about, more-apps and share handlers take the current fragment as non-null;
                // one is present once onCreate has shown Home.
                openAboutFragment(currentOpenFragment!!)
            }

            R.id.nav_call_for_help -> {
                openMoreAppsFragment(currentOpenFragment!!)
            }

            R.id.nav_help -> {
                adController!!.showBanner()
                if (currentOpenFragment !is HelpFragment) {
                    val title = getString(app.navmodule.R.string.help)
                    showFragment(title, HelpFragment())
                }
                setDrawerEnabled(true)
            }

            R.id.nav_information -> {
                adController!!.showBanner()
                if (currentOpenFragment !is AppInfoFragment) {
                    val title = getString(app.navmodule.R.string.info)
                    // For example, this produces the premium_lbl text followed by " 5.3". Premium
                    // users get the subscription_status text with the same suffix instead.
                    val versionLabel = getString(app.navmodule.R.string.premium_lbl) + " 5.3"
                    val subscriptionName = if (GlobalMethods.isPremiumUser()) {
                        getString(app.navmodule.R.string.subscription_status) + " 5.3"
                    } else {
                        versionLabel
                    }
                    val titleBarLabel = getString(app.navmodule.R.string.home)
                    showFragment(
                        title,
                        AppInfoFragment.newInstance(
                            titleBarLabel,
                            subscriptionName,
                            R.drawable.alert_color_digit
                        )
                    )
                }
                setDrawerEnabled(true)
            }

            R.id.nav_share -> {
                openShareFragment(currentOpenFragment!!)
            }

            // This item opens a tutorial video through AppUtils.openTutorial and does not change
            // the fragment.
            R.id.nav_feedback -> {
                adController!!.showBanner()
                val url = "https://www.appmaker.example/tutorials/cfh/CallForHelp.mp4"
                AppUtils.openTutorial(this, url)
            }
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)

        return true
    }

    /**
     * This is whatever occupies content_frame. commit is asynchronous, so right after showFragment
     * this can still return the previous screen.
     */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.content_frame)

    /**
     * The header is filled from preferences written elsewhere. A photo URL that is null or the
     * text "null" in any case falls back to the name's initial.
     */
    private fun updateSignInUi() {
        val isSignedIn = AppSettings.sharedPrefs.getBoolean("is_signed_in", false)
        if (isSignedIn) {
            signInButton!!.visibility = View.GONE
            nameText!!.visibility = View.VISIBLE
            emailText!!.visibility = View.VISIBLE
            val signInName = AppSettings.sharedPrefs.getString("signed_in_display_name", null)
            nameText!!.text = signInName
            val email = AppSettings.sharedPrefs.getString("signed_in_email_id", null)
            emailText!!.text = email
            val photoUrl = AppSettings.sharedPrefs.getString("signed_in_photo_url", null)
            if (photoUrl != null && !photoUrl.equals("null", ignoreCase = true)) {
                initialText!!.visibility = View.GONE
                photoView!!.visibility = View.VISIBLE
                Picasso.get()
                    .load(photoUrl)
                    .placeholder(R.drawable.google_pic).error(R.drawable.google_pic).resize(50, 50).centerCrop().into(photoView)
            } else {
                try {
                    // For example, the name "Ann" shows "A". A null or empty name throws, the
                    // exception is caught, and the header keeps its previous visibility.
                    initialText!!.text = signInName!![0].toString()
                    initialText!!.visibility = View.VISIBLE
                    photoView!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // When signed out, the default picture and the sign-in button are shown, and the name,
            // email and initial are hidden.
            photoView!!.setImageResource(R.drawable.google_pic)
            photoView!!.visibility = View.VISIBLE
            signInButton!!.visibility = View.VISIBLE
            nameText!!.visibility = View.GONE
            emailText!!.visibility = View.GONE
            initialText!!.visibility = View.GONE
        }
    }

    private fun runSignInUiUpdate() {
        updateSignInUi()
    }

    /**
     * The callback refreshes the header through updateSignInUi when GoogleSignInUtils invokes it.
     */
    fun startGoogleSignIn() {
        val webClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
        GoogleSignInUtils().signIn(this, webClientId, this) { runSignInUiUpdate() }
    }

    /**
     * A tap from a signed-in user does nothing. A signed-out user has the drawer closed before the
     * sign-in starts.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
            app.navmodule.R.id.container_sign_in -> {
                val signedIn = AppSettings.sharedPrefs.getBoolean("is_signed_in", false)
                if (!signedIn) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    startGoogleSignIn()
                }
            }
        }
    }

    /**
     * The same banner rule as onResume, except that ContactSetupFragment gets no premium check
     * here, and null controllers are tolerated.
     */
    private fun refreshPremiumUi() {
        updateMenuVisibility()
        val currentFragment = this.currentFragment
        // As in onResume: no banner on the upgrade, about and more-apps screens; elsewhere the
        // banner is refreshed, which hides it once the purchase makes the user ad-free.
        if (currentFragment is UpgradeFragment || currentFragment is FeedbackFragment || currentFragment is MoreAppsFragment) {
            adController?.hideBanner()
        } else {
            adController?.showBanner()
        }
    }

    /**
     * Notification id 1023 is cancelled whether or not permissions are held. Without location
     * permissions, neither service is started.
     */
    private fun startLocationServices() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1023)

        if (PermissionHelper.hasLocationPermissions(this)) {
            // Tracking resumes here, which answers the resume request that DeviceRebootReceiver
            // left with notification 1023.
            AppSettings.sharedPrefs.putBoolean("resume_location_service", false)
            // Each service is started only when its own running check says it is not running, so
            // repeated creations do not start it twice.
            if (!MyLocationService.isServiceRunning) {
                startForegroundService(Intent(this, MyLocationService::class.java))
            }

            if (AppSettings.sharedPrefs.getBoolean("is_safe_zone_enabled", false)) {
                if (!MySafeZoneService.isRunning()) {
                    startForegroundService(Intent(this, MySafeZoneService::class.java))
                }
            }
        }
    }

    /**
     * A new toggle is built on each call. syncState aligns the toolbar icon with whether the
     * drawer is currently open.
     */
    private fun setupDrawerToggle(toolbar: Toolbar) {
        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

           // Set rather than added, so the listener from an earlier call is replaced.
           binding.drawerLayout.setDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(view: View, slideOffset: Float) {}
            // Hides any open soft keyboard whenever the drawer finishes opening.
            override fun onDrawerOpened(view: View) {
                AppUtils.hideKeyboard(this@NavigationMainActivity)
            }
        })

        drawerToggle.syncState()
    }

    /**
     * Here true locks the drawer closed and turns the toolbar icon into an Up arrow that runs
     * handleBack. False unlocks the drawer and restores the hamburger. For example, onResume on
     * Home passes false.
     */
    fun setDrawerEnabled(enable: Boolean) {

        setupDrawerToggle(binding.navHeader.toolbar)

        if (enable) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerToggle.setDrawerIndicatorEnabled(false)
            val ab = supportActionBar!!
            ab.setDisplayHomeAsUpEnabled(true)
            drawerToggle.setToolbarNavigationClickListener { view -> onDrawerNavClick(view) }
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            drawerToggle.setDrawerIndicatorEnabled(true)
            drawerToggle.setToolbarNavigationClickListener(null)

            val ab = supportActionBar!!
            ab.setDisplayHomeAsUpEnabled(false)
            backPressedFlag = false
            drawerToggle.syncState()
        }
    }

    /**
     * The Up arrow reuses the Back logic and then records that it was used.
     */
    private fun onDrawerNavClick(view: View?) {
        handleBack()
        backPressedFlag = true
    }

    /**
     * An open drawer is closed first, and nothing else happens. After that, Home finishes the
     * activity, setup defers to the return markers, upgrade has its own rules, and any other
     * screen returns to Home with the drawer unlocked.
     */
    private fun handleBack() {
        AppUtils.hideKeyboard(this)
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        val fragment = currentFragment
        if (fragment is HomeFragment) {
            finish()
        } else if (fragment is ContactSetupFragment) {
            showPendingFragment()
        } else if (fragment is UpgradeFragment) {
            handleBackFromFragment()
        } else {
            adController!!.showBanner()
            setDrawerEnabled(false)
            showFragment(getString(app.navmodule.R.string.home), HomeFragment())
        }
    }

    /**
     * If PremiumFeaturesFragment.lastPage is above 0, the upgrade screen is rebuilt and the page
     * reset to 0. Any exception is printed and leaves the current screen unchanged.
     */
    private fun handleBackFromFragment() {
        adController!!.showBanner()
        try {
            if (PremiumFeaturesFragment.lastPage > 0) {
                val title = getString(app.navmodule.R.string.premium_features)
                showFragment(title, UpgradeFragment())
                PremiumFeaturesFragment.lastPage = 0
            } else {

                val hostListener = UpgradeFragment.getHostListener()
                if (hostListener != null) {
                    hostListener.onAction()
                }

                // These markers are checked in a fixed order: returnToSosAfterUpgrade 6,
                // returnToSetup 7, returnToScheduler 3, then returnToSafeZone 1. The first match wins
                // and is reset to 0, so each marker sends the user back only once. With none set,
                // Back goes to Home.
                if (AppSettings.returnToSosAfterUpgrade == 6) {
                    setDrawerEnabled(true)
                    showFragment(getString(app.navmodule.R.string.setup_emergency), SosFragment())
                    AppSettings.returnToSosAfterUpgrade = 0
                } else if (AppSettings.returnToSetup == 7) {
                    AppSettings.returnToSetup = 0
                    showFragment(getString(app.navmodule.R.string.setup), ContactSetupFragment())
                } else if (AppSettings.returnToScheduler == 3) {
                    val schedulerFragment = SchedulerFragment()
                    AppSettings.returnToScheduler = 0
                    val title = getString(app.navmodule.R.string.schedule)
                    showFragment(title, schedulerFragment)
                } else if (AppSettings.returnToSafeZone == 1) {
                    val safeZoneFragment = SafeZoneMapFragment()
                    AppSettings.returnToSafeZone = 0
                    val title = getString(app.navmodule.R.string.safe_zone)
                    showFragment(title, safeZoneFragment)
                } else {
                    showFragment(getString(app.navmodule.R.string.home), HomeFragment())
                }
            }
        } catch (exe: java.lang.Exception) {
            exe.printStackTrace()
        }
    }

    /**
     * Gson returns null for a null string, so a missing sos_list yields an empty list. For
     * example, a saved list with two contacts sets the flag to true, and an empty one sets it to
     * false.
     */
    private fun showPendingFragment() {
        selectedContacts.clear()
        val bundle = Bundle()
        val gson = Gson()
        val strSos = AppSettings.sharedPrefs.getString("sos_list", null)
        val sosTop = gson.fromJson(strSos, SOSTop::class.java)
        var modelList: Collection<*>? = null
        modelList = if (sosTop != null) {
            sosTop.getSosPojos()
        } else {
            ArrayList<Any?>()
        }
        val isSet = !modelList!!.isEmpty()
        bundle.putBoolean("pref_is_emergency_contact_selected", isSet)

        // The priority here is returnToSafeZone 1, returnToScheduler 3, returnToSosAfterSetup 5,
        // then returnToSosAfterUpgrade 6. Each marker is reset after its screen is shown. The
        // emergency-contact flag is passed only to the safe zone and scheduler screens.
        if (AppSettings.returnToSafeZone == 1) {
            val safeZoneFragment = SafeZoneMapFragment()
            safeZoneFragment.setArguments(bundle)

            showFragment(getString(app.navmodule.R.string.safe_zone), safeZoneFragment)

            AppSettings.returnToSafeZone = 0
        } else if (AppSettings.returnToScheduler == 3) {
            val schedulerFragment = SchedulerFragment()
            schedulerFragment.setArguments(bundle)

            showFragment(getString(app.navmodule.R.string.schedule), schedulerFragment)

            AppSettings.returnToScheduler = 0
        } else if (AppSettings.returnToSosAfterSetup == 5) {
            showFragment(getString(app.navmodule.R.string.setup_emergency), SosFragment())

            AppSettings.returnToSosAfterSetup = 0
        } else if (AppSettings.returnToSosAfterUpgrade == 6) {
            showFragment(getString(app.navmodule.R.string.setup_emergency), SosFragment())

            AppSettings.returnToSosAfterUpgrade = 0
        } else {
            setDrawerEnabled(false)
            showFragment(getString(app.navmodule.R.string.home), HomeFragment())
        }
    }

    /**
     * showFragment would hide the banner for UpgradeFragment too; hiding it here first does it
     * before the transaction runs.
     */
    fun openUpgradeFragment() {
        adController?.hideBanner()
        val title = getString(app.navmodule.R.string.premium_features)
        showFragment(title, UpgradeFragment())
    }

    /**
     * The name under which the setup, safe-zone and scheduler screens send a user who needs
     * premium to the upgrade screen; the markers they set bring Back to them again.
     */
    fun openHomeFragment() = openUpgradeFragment()

    /**
     * restoreTempSosList is reset to 0 before the setup screen opens.
     */
    fun openFragmentAndReset() {
        AppSettings.restoreTempSosList = 0
        val title = getString(app.navmodule.R.string.setup)
        showFragment(title, ContactSetupFragment())
    }

    /**
     * popBackStackImmediate runs until the count is 0, so the new screen never sits above older
     * entries. A null fragment throws at the !! below, and the transaction is committed
     * asynchronously.
     */
    fun showFragment(mainTitle: String?, fragment: Fragment?) {
        val manager = supportFragmentManager
        while (manager.backStackEntryCount > 0) {
            manager.popBackStackImmediate()
        }

        if (fragment is UpgradeFragment) {
            adController?.hideBanner()
        }

        setTitle(mainTitle)
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.content_frame, fragment!!).commit()
    }

    override fun getHostActivity(): Activity {
        return this
    }

    /**
     * Only OK and CANCELED are logged. Any other result code finishes the activity.
     */
    private fun onUpdateResult(result: ActivityResult) {
        val resultCode = result.resultCode
        when (resultCode) {
            Activity.RESULT_OK -> {
                Log.v("MyActivity", "Update flow completed!")
            }

            Activity.RESULT_CANCELED -> {
                Log.v("MyActivity", "User cancelled Update flow!")
            }

            else -> {
                finish()
            }
        }

    }

    /**
     * Runs from the delayed post in onCreate. It passes the launcher registered there, together
     * with the "CallForHelp" tag.
     */
    private fun initInAppUpdate() {
        inAppUpdateManager = InAppUpdateManager()
        inAppUpdateManager!!.checkForUpdate(
            this,
            inAppUpdateActivityResultLauncher,
            "CallForHelp"
        )
    }

    override fun getAdFreeProductId(): String {
        return "adfree"
    }

    override fun onAnnualPurchased() {
        AppSettings.sharedPrefs.putBoolean("is_premium_annually_available", true)

        this.onPurchaseStateChanged()
    }

    override fun onMonthlyPurchased() {
        AppSettings.sharedPrefs.putBoolean("is_premium_monthly_available", true)
        this.onPurchaseStateChanged()
    }

    /**
     * Valid only after onCreate has run setupBillingClient; before that the !! throws
     * NullPointerException.
     */
    override fun getBillingClient(): BillingClient {
        return billingClient!!
    }

    /**
     * The subscription label is built from the two preference flags: both set gives "Monthly |
     * Annually", only annual gives "Annually", and neither gives "Not Subscribed". The drawer is
     * locked with the Up arrow even when About is already open.
     */
    private fun openAboutFragment(currentOpenFragment: Fragment) {
        adController!!.hideBanner()
        if (currentOpenFragment !is FeedbackFragment) {
            val builder = StringBuilder()
            if (AppSettings.sharedPrefs.getBoolean("is_premium_monthly_available", false)) {
                builder.append("Monthly")
            }

            if (AppSettings.sharedPrefs.getBoolean("is_premium_annually_available", false)) {
                if (builder.length > 0) {
                    builder.append(" | ")
                }
                builder.append("Annually")
            }

            if (builder.length == 0) {
                builder.append("Not Subscribed")
            }
            val subscriptionName = builder.toString()

            val info = getString(R.string.app_play_store_uri)
            val aboutFragment = FeedbackFragment.newInstance(
                56, "5.3",
                405, subscriptionName, info
            )
            val title = getString(app.navmodule.R.string.about)
            showFragment(title, aboutFragment)
        }
        setDrawerEnabled(true)
    }

    /**
     * The banner is hidden, and the list is opened with the "com.call_for_help" package argument
     * unless it is already showing.
     */
    private fun openMoreAppsFragment(currentOpenFragment: Fragment) {
        adController!!.hideBanner()
        if (currentOpenFragment !is MoreAppsFragment) {
            showFragment(
                getString(app.navmodule.R.string.more_apps),
                MoreAppsFragment.newInstance("com.call_for_help")
            )
        }
        setDrawerEnabled(true)
    }

    /**
     * Unlike About and More apps, Share keeps the banner visible. Its main title and its message
     * both use the home string.
     */
    private fun openShareFragment(currentOpenFragment: Fragment) {
        adController!!.showBanner()
        if (currentOpenFragment !is ShareFragment) {
            val titleBarLabel = getString(app.navmodule.R.string.tell_friends)
            val mainTitle = getString(app.navmodule.R.string.home)
            val subTitle = getString(app.navmodule.R.string.tell_friends_subtitle)
            val message = getString(app.navmodule.R.string.home)
            val bodyMsg = getString(app.navmodule.R.string.call_for_help)
            showFragment(
                titleBarLabel,
                ShareFragment.newInstance(mainTitle, subTitle, R.mipmap.ic_launcher, message, bodyMsg)
            )
        }
        setDrawerEnabled(true)
    }
}
