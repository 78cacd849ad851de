/*
 * Stand-in for AdListener of the Google Mobile Ads SDK (play-services-ads): hears whether an
 * AdView's ad loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
