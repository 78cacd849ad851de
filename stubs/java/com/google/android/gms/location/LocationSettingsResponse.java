/*
 * Stand-in for LocationSettingsResponse of Google Play services (play-services-location): the
 * answer of a successful SettingsClient check.
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
