/*
 * Shows a banner slot that prefers a network ad and falls back to an in-house image banner when
 * that ad fails to load. Callers use showBanner to start loading, hideBanner to collapse the slot,
 * and pauseBanner to cancel any pending retry. A failed load shows a random in-house banner,
 * picked from the Android list when online and from the Windows list when offline, then schedules
 * another load after 55 seconds. A successful load hides the image, cancels the retry and sets
 * adLoaded, so later loadAd calls do nothing.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.fragment.UpgradeFragment
import com.example.commoncodelibrary.model.AndroidAds
import com.example.commoncodelibrary.model.WindowsAds
import com.example.commoncodelibrary.utils.AdImageView
import com.example.commoncodelibrary.utils.AdsProvider
import com.example.commoncodelibrary.utils.ConnectivityHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import java.security.SecureRandom

class AdController(
    private val adView: AdView,
    private val bannerImage: AdImageView,
    private val adContainer: LinearLayout,
    private val context: Context
) {

    private var androidAds: List<AndroidAds> = AdsProvider.instance.buildAndroidAdList(4, listOf(0, 1, 4))
    private var windowsAds: List<WindowsAds> = AdsProvider.instance.windowsAds
    /**
     * This is set to true only in onAdLoaded. While it is true, loadAd sends no new request.
     */
    private var adLoaded = false
    private val adHelper = ConnectivityHelper(context)

    /**
     * The handler uses the main looper, so retried loads and the view changes they cause run on
     * the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * One Runnable instance is kept so that removeCallbacks can cancel exactly the retry that
     * postDelayed queued.
     */
    private var loadAdRunnable = Runnable {loadAd() }

    companion object {
        /**
         * A single request is built once and shared by every instance.
         */
        private val adRequest = AdRequest.Builder().build()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the browser.
     */
    private fun openUrl(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /**
     * Each failure queues one retry. While no ad has loaded, retries keep repeating every 55
     * seconds until pauseBanner removes them.
     */
    private fun loadAd() {

        if (!adLoaded) {
            try {
                adView.loadAd(adRequest)
                adView.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        adLoaded = false
                        adView.visibility = View.GONE

                        // Fall back to an in-house banner while the ad network is unavailable
                        if (adHelper.hasInternetConnection())
                            showAndroidAd()
                        else
                            showWindowsAd()

                        // Retry loading a network ad later
                        handler.postDelayed(loadAdRunnable, 55000)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()

                        adView.visibility = View.VISIBLE
                        bannerImage.visibility = View.GONE

                        handler.removeCallbacks(loadAdRunnable)

                        adLoaded = true
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * nextInt(size) gives an index from 0 to size-1; for example, three ads give 0, 1 or 2. The
     * list must not be empty, because nextInt needs a positive bound. The index is captured by the
     * click listener, so a click acts on the ad that is shown.
     */
    private fun showAndroidAd() {
        bannerImage.visibility = View.VISIBLE
        val ranMax = androidAds.size
        val ranMin = 0
        val ran = SecureRandom()
        val ad: Int = ran.nextInt((ranMax - ranMin) + ranMin)
        bannerImage.setImageResource(androidAds[ad].bannerImageId)
        bannerImage.setOnClickListener {
            // The ad with id 4 opens the in-app upgrade screen. This path casts the context to
            // NavigationMainActivity, so the controller must be built with that activity.
            if (androidAds[ad].id == 4) {
                val fragment = UpgradeFragment()

                hideBanner()
                // The current fragment and title are recorded in AppSettings before the upgrade
                // fragment replaces them.
                AppSettings.ready = true
                AppSettings.activeFragment = (context as NavigationMainActivity).currentFragment
                AppSettings.activeTitle = context.title.toString()
                context.showFragment(context.getString(R.string.upgrade), fragment)
            } else {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(androidAds[ad].marketUri)))
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(androidAds[ad].playStoreUri)))
                }
            }
        }
    }

    private fun showWindowsAd() {
        val ranMax = windowsAds.size
        val ranMin = 0
        val rand = SecureRandom()

        val ad: Int = rand.nextInt((ranMax - ranMin) + ranMin)

        bannerImage.visibility = View.VISIBLE
        bannerImage.setImageResource(windowsAds[ad].bannerImageId)
        // Ids 1 to 4 open pages localized by the lang_code string. Any other id makes the click do
        // nothing.
        bannerImage.setOnClickListener {
            when (windowsAds[ad].id) {
                1 -> openUrl("https://www.softwarevendor.example/lang/" + context.getString(R.string.lang_code) + "/video-surveillance-software.aspx")
                2 -> openUrl("https://www.softwarevendor.example/lang/" + context.getString(R.string.lang_code) + "/ftp-client.aspx")
                3 -> openUrl("https://www.softwarevendor.example/lang/" + context.getString(R.string.lang_code) + "/video-screen-capture.aspx")
                4 -> openUrl("https://www.softwarevendor.example/lang/" + context.getString(R.string.lang_code) + "/team-task-management.aspx")
            }
        }
    }

    /**
     * For ad-free or premium users the whole container is hidden and no request is made. Otherwise
     * the network view is shown ahead of the image while loading.
     */
    fun showBanner() {
        if (GlobalMethods.isAdFreeOrPremium()) {
            adContainer.visibility = View.GONE
        } else {
            adContainer.visibility = View.VISIBLE
            bannerImage.visibility = View.GONE
            adView.visibility = View.VISIBLE

            loadAd()
        }
    }

    fun hideBanner() { adContainer.visibility = View.GONE }

    /**
     * This removes only the queued retry. A load already in progress still calls the listener.
     */
    fun pauseBanner() = handler.removeCallbacks(loadAdRunnable)

}
