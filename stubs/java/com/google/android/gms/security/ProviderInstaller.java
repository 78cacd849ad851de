/*
 * Stand-in for ProviderInstaller of Google Play services (play-services-base), which installs Play
 * services' up-to-date security provider into the app. The JVM that runs the app already has
 * current providers, so the install always succeeds; the listener hears so on the main thread,
 * as from the real one.
 */
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class ProviderInstaller {
    private ProviderInstaller() {
    }

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}
