/*
 * Stand-in for AdRequest of the Google Mobile Ads SDK (play-services-ads): a request for a banner
 * ad, with the SDK's error code for "no ad to show".
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
