/*
 * Stand-in for LocationCallback of Google Play services' fused location (play-services-location):
 * receives the locations and availability changes that FusedLocationProviderClient passes on from
 * Android's LocationManager.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
