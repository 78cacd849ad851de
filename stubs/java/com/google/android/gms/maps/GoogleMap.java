/*
 * Stand-in for GoogleMap of Google Maps (play-services-maps). It draws no tiles: it keeps the
 * camera, the markers and the circles, and calls the listeners the code sets, on the main thread
 * as the real map does. Every camera change is followed by one onCameraMove and one onCameraIdle;
 * the map counts as loaded (onMapLoaded) once the phone has an internet connection, as tiles must
 * be fetched; a tap on the map's view reaches onMapClick with the point under the finger; with
 * my-location on, the view shows a "My Location" button that calls its listener and, unless the
 * listener returns true, moves the camera to the phone's last location.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final FrameLayout view;
    private final Button myLocationButton;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), CameraUpdate.MIN_ZOOM);
    private boolean myLocationEnabled;
    private boolean settling;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(FrameLayout view) {
        this.view = view;
        view.setOnTouchListener(this::onTouch);
        myLocationButton = new Button(view.getContext());
        myLocationButton.setText("My Location");
        myLocationButton.setContentDescription("My Location");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(button -> onMyLocationButton());
        view.addView(myLocationButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return CameraUpdate.MAX_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, density());
        cameraChanged();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException(
                    "my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** Called once, when the map is loaded; at once if it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        loadIfOnline();
    }

    private void loadIfOnline() {
        ConnectivityManager connectivity =
                (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        OnMapLoadedCallback callback = mapLoadedCallback;
        if (callback != null && capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            mapLoadedCallback = null;
            mainHandler.post(callback::onMapLoaded);
        }
    }

    private void cameraChanged() {
        if (settling) {
            return;
        }
        settling = true;
        mainHandler.post(() -> {
            settling = false;
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
            // Tiles for the new view are fetched now, if the phone is online.
            loadIfOnline();
        });
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private boolean onTouch(View touched, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mapClickListener != null) {
            double scale = CameraUpdate.worldPixels(camera.zoom, density());
            double x = CameraUpdate.worldX(camera.target.longitude) + (event.getX() - view.getWidth() / 2.0) / scale;
            double y = CameraUpdate.worldY(camera.target.latitude) + (event.getY() - view.getHeight() / 2.0) / scale;
            mapClickListener.onMapClick(CameraUpdate.fromWorld(x, Math.max(0, Math.min(1, y))));
        }
        return true;
    }

    private void onMyLocationButton() {
        if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(view.getContext()).getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        animateCamera(new CameraUpdate((from, density) -> CameraPosition.fromLatLngZoom(
                                new LatLng(location.getLatitude(), location.getLongitude()), from.zoom)));
                    }
                });
    }
}
