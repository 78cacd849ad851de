package app.core

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.example.commoncodelibrary.utils.AdImageView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdControllerTest {

    @Test
    fun houseAdStandsInForTheMissingNetworkAdAndPaidUsersSeeNoBanner() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adView = AdView(activity)
        val houseAd = AdImageView(activity, null)
        val container = LinearLayout(activity)
        val ads = AdController(adView, houseAd, container, activity)

        ads.showBanner()
        waitFor { houseAd.visibility == View.VISIBLE }
        assertEquals(View.GONE, adView.visibility)
        assertEquals(View.VISIBLE, container.visibility)

        AppSettings.sharedPrefs.putBoolean("is_ad_free_service_available", true)
        ads.showBanner()
        assertEquals(View.GONE, container.visibility)
    }
}
