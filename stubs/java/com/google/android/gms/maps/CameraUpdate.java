/*
 * Stand-in for CameraUpdate of Google Maps (play-services-maps): a change of the camera, worked
 * out on the Web Mercator projection that the map uses (the whole world is 256 dp wide at zoom 0
 * and doubles with each zoom level).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    interface Move {
        CameraPosition apply(CameraPosition from, float density);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition from, float density) {
        CameraPosition to = move.apply(from, density);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, to.zoom));
        return CameraPosition.fromLatLngZoom(to.target, zoom);
    }

    /** Pixels across the whole world at this zoom. */
    static double worldPixels(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    /** 0 at longitude -180, 1 at +180. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the north edge of the map, 1 at the south edge. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360.0 - 180.0);
    }
}
