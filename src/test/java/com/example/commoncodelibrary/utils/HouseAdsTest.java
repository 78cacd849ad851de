package com.example.commoncodelibrary.utils;

import static com.example.commoncodelibrary.LibraryTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.app.AppCompatActivity;

import com.example.commoncodelibrary.AppIds;
import com.example.commoncodelibrary.model.AndroidAds;
import com.example.commoncodelibrary.model.WindowsAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    @Test
    public void houseAdsAreListedAndShownWithTheAdBadge() throws Exception {
        List<AndroidAds> ads = AdsProvider.instance.buildAndroidAdList(4, Arrays.asList(0, 1, 4));
        assertEquals(4, ads.size());
        assertEquals("Senior Safety Phone", ads.get(1).getProductName());
        assertEquals("market://details?id=com.ip_camera_monitor", ads.get(2).getMarketUri());
        assertEquals(4, ads.get(3).getId());
        assertEquals(AppIds.PREMIUM, ads.get(3).getBannerImageId());
        List<WindowsAds> windowsAds = AdsProvider.instance.getWindowsAds();
        assertEquals("MSRP", windowsAds.get(2).getProductName());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdImageView banner = new AdImageView(activity, null);
        banner.setImageResource(ads.get(0).getBannerImageId());
        idleUntil(() -> banner.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) banner.getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());
        // The badge box is drawn over a copy of the banner (the text on it is not recorded here).
        assertTrue(shadowOf(shown).getDescription().contains("library_app_medical_reminder\nPath"));
    }
}
