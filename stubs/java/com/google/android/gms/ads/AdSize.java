/*
 * Stand-in for AdSize of the Google Mobile Ads SDK (play-services-ads): a banner's size. The
 * anchored adaptive banner keeps the standard banner's 320 x 50 shape for the given width, and,
 * as the SDK documents, is never under 50 dp high nor over 90 dp or 15% of the screen's height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenHeightDp = metrics.heightPixels / metrics.density;
        int most = (int) Math.min(90, screenHeightDp * 0.15f);
        return new AdSize(Math.max(50, Math.min(most, Math.round(width * 50f / 320f))));
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
