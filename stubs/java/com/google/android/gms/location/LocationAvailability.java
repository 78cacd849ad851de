/*
 * Stand-in for LocationAvailability of Google Play services' fused location
 * (play-services-location): whether any location provider behind the request is on.
 */
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
