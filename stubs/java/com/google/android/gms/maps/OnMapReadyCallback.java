/*
 * Stand-in for OnMapReadyCallback of Google Maps (play-services-maps): told when a
 * SupportMapFragment's GoogleMap is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
