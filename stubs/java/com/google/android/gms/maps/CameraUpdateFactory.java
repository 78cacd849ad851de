/*
 * Stand-in for CameraUpdateFactory of Google Maps (play-services-maps): makes the camera changes
 * that the code asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((from, density) -> CameraPosition.fromLatLngZoom(from.target, zoom));
    }

    /** Centres the bounds and picks the largest zoom at which they fit in width x height less padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((from, density) -> {
            if (width - 2 * padding <= 0 || height - 2 * padding <= 0) {
                throw new IllegalStateException("View size is too small after padding is applied.");
            }
            double west = CameraUpdate.worldX(bounds.southwest.longitude);
            double east = CameraUpdate.worldX(bounds.northeast.longitude);
            double north = CameraUpdate.worldY(bounds.northeast.latitude);
            double south = CameraUpdate.worldY(bounds.southwest.latitude);
            double spanX = Math.max(east - west, 1e-12);
            double spanY = Math.max(south - north, 1e-12);
            double unit = CameraUpdate.worldPixels(0, density);
            double zoomX = Math.log((width - 2.0 * padding) / (unit * spanX)) / Math.log(2);
            double zoomY = Math.log((height - 2.0 * padding) / (unit * spanY)) / Math.log(2);
            float zoom = (float) Math.min(zoomX, zoomY);
            return CameraPosition.fromLatLngZoom(
                    CameraUpdate.fromWorld((west + east) / 2, (north + south) / 2), zoom);
        });
    }
}
