/*
 * Stand-in for LocationSettingsStates of Google Play services (play-services-location): which of
 * the phone's location providers are on, as read from Android's LocationManager.
 */
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsUsable;

    LocationSettingsStates(boolean gpsUsable) {
        this.gpsUsable = gpsUsable;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }
}
