/*
 * Stand-in for Priority of Google Play services' fused location (play-services-location): the
 * accuracy a LocationRequest asks for.
 */
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
