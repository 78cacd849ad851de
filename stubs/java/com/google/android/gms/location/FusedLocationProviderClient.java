/*
 * Stand-in for FusedLocationProviderClient of Google Play services (play-services-location), the
 * phone's fused location service. It does the work with Android's own LocationManager (which
 * Robolectric provides, and to which a run feeds positions): the last location is the newest one
 * any provider knows, and a request listens to every provider but the passive one, passing each
 * location and each change of availability on to the LocationCallback on the given Looper. The
 * answers are real Tasks of play-services-tasks.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    // The fused service keeps one registration per callback for the whole app, whichever client
    // made it; a new request for a callback replaces its old one.
    private static final Map<LocationCallback, Registration> REGISTRATIONS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || isNewer(location, newest))) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    private static boolean isNewer(Location location, Location than) {
        if (location.getElapsedRealtimeNanos() != than.getElapsedRealtimeNanos()) {
            return location.getElapsedRealtimeNanos() > than.getElapsedRealtimeNanos();
        }
        return location.getTime() > than.getTime();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback,
            Looper looper) {
        removeLocationUpdates(callback);
        Registration registration = new Registration(callback);
        for (String provider : locationManager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(),
                        0f, registration, looper);
                registration.providers.add(provider);
            }
        }
        registration.available = registration.anyProviderEnabled();
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(callback, registration);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Registration registration;
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(callback);
        }
        if (registration != null) {
            registration.stop();
        }
        return Tasks.forResult(null);
    }

    private final class Registration implements LocationListener {
        final LocationCallback callback;
        final List<String> providers = new ArrayList<>();
        boolean available;

        Registration(LocationCallback callback) {
            this.callback = callback;
        }

        void stop() {
            locationManager.removeUpdates(this);
        }

        boolean anyProviderEnabled() {
            for (String provider : providers) {
                if (locationManager.isProviderEnabled(provider)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onLocationChanged(Location location) {
            List<Location> locations = new ArrayList<>();
            locations.add(location);
            callback.onLocationResult(LocationResult.create(locations));
        }

        @Override
        public void onLocationChanged(List<Location> locations) {
            callback.onLocationResult(LocationResult.create(new ArrayList<>(locations)));
        }

        @Override
        public void onProviderEnabled(String provider) {
            availabilityChanged();
        }

        @Override
        public void onProviderDisabled(String provider) {
            availabilityChanged();
        }

        private void availabilityChanged() {
            boolean now = anyProviderEnabled();
            if (now != available) {
                available = now;
                callback.onLocationAvailability(new LocationAvailability(now));
            }
        }
    }
}
