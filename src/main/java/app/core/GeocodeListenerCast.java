/*
 * Casts an object to Geocoder.GeocodeListener. Null passes through, and any other type throws
 * ClassCastException.
 */
package app.core;

import android.location.Geocoder;

public abstract class GeocodeListenerCast {

    public static Geocoder.GeocodeListener toGeocodeListener(Object cast) {
        return (Geocoder.GeocodeListener) cast;
    }

}
