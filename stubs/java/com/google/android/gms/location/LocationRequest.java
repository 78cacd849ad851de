/*
 * Stand-in for LocationRequest of Google Play services' fused location (play-services-location):
 * how accurately and how often location updates are wanted. SettingsClient checks the accuracy
 * against the phone's settings; FusedLocationProviderClient hands the fastest interval on to
 * Android's LocationManager.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    /** The older name of Priority.PRIORITY_HIGH_ACCURACY. */
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private final int priority;
    private final long minUpdateIntervalMillis;

    private LocationRequest(int priority, long minUpdateIntervalMillis) {
        this.priority = priority;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
    }

    public int getPriority() {
        return priority;
    }

    public long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis;
    }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;
        private long minUpdateIntervalMillis = -1;

        public Builder(int priority, long intervalMillis) {
            if (intervalMillis < 0) {
                throw new IllegalArgumentException("intervalMillis must be greater than or equal to 0");
            }
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        /** Allows batching on the phone; here each location is passed on at once. */
        public Builder setMaxUpdateDelayMillis(long maxUpdateDelayMillis) {
            return this;
        }

        public LocationRequest build() {
            // Unset, the fastest interval is the interval itself, and it is never above it.
            long fastest = minUpdateIntervalMillis < 0
                    ? intervalMillis : Math.min(minUpdateIntervalMillis, intervalMillis);
            return new LocationRequest(priority, fastest);
        }
    }
}
