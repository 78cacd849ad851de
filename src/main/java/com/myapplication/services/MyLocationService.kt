/*
 * Runs a foreground service that tracks the device's location and keeps a high-priority ongoing
 * notification showing while it runs. onStartCommand checks permission, promotes the service to
 * the foreground and then asks the fused provider for updates. Each update stores the latest
 * coordinates and a reverse-geocoded address in shared preferences. The shared callback also
 * re-checks location settings whenever availability changes, which shows or cancels a GPS
 * notification. The creation and destruction callbacks pair the screen-receiver registration with
 * its removal and keep the static running flag current.
 */
package com.myapplication.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.LocationUtils
import app.core.PermissionHelper
import com.example.commoncodelibrary.utils.DispatcherProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.myapplication.R
import com.myapplication.receiver.DeviceRebootReceiver
import com.myapplication.receiver.ScreenOnOFFReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The process-wide isStarted flag is true from onCreate until onDestroy, and other code reads it
 * through isServiceRunning.
 */
class MyLocationService() : LifecycleService() {

    /**
     * Lazy, so the system service is looked up once and only on first use, after the service has a
     * context.
     */
    private val notificationManagerLazy = lazy { createNotificationManager(this@MyLocationService) }

    /**
     * Screen on/off changes can only be received by a registered receiver, so the triple-toggle
     * SOS listens while tracking runs.
     */
    private val screenReceiver = ScreenOnOFFReceiver()

    /** One callback for every start, so a new start replaces the request and destroy removes it. */
    private val locationCallback = createLocationCallback()

    private fun createLocationCallback(): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
                checkLocationSettings()
            }
            override fun onLocationResult(locationResult: LocationResult) {
                this@MyLocationService.onLocationResult(locationResult)
            }
        }
    }

    /**
     * Asks for high-accuracy fixes about every 10000 ms, but accepts them as often as every 5000
     * ms when available.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000L)
            .setMinUpdateIntervalMillis(5000L)
            .build()
    }

    /**
     * Reposts notification 865 without starting the foreground state, and returns null so no
     * binder is offered to clients.
     */
    override fun onBind(intent: Intent): IBinder? {
        getNotificationManager().notify(
            865,
            buildNotification()
        )
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()
        isStarted = true
        // The channel must exist before buildNotification posts to "location" in onStartCommand,
        // which runs after onCreate.
        ensureNotificationChannel()
        val screenFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
        // Not exported, so only broadcasts delivered by the system reach screenReceiver; onDestroy
        // must unregister it or the receiver leaks.
        ContextCompat.registerReceiver(this, screenReceiver, screenFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(screenReceiver)
        // Removing the same callback object that was registered is what stops the updates; a fresh
        // callback would match nothing.
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        isStarted = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return try {
            // Without permission the service stops itself but still returns START_STICKY, so the
            // system may restart it and repeat this check.
            if (PermissionHelper.hasLocationPermissions(this)) {
                isStarted = true
                // Uses the same id 865 as the later notify calls, so each update replaces the
                // foreground notification instead of adding a new one.
                startForeground(865, buildNotification())
                requestLocationUpdates()
                START_STICKY
            } else {
                stopSelf()
                START_STICKY
            }
        } catch (e: Exception) {
            stopSelf()
            val intent = Intent(this, DeviceRebootReceiver::class.java)
            intent.action = "com.call_for_help.ACTION_RESTART_LOCATION_SERVICE"
            sendBroadcast(intent)
            START_NOT_STICKY
        }
    }

    /**
     * Invoked from the callback on every availability change, so the GPS notification follows the
     * user toggling location on or off.
     */
    fun checkLocationSettings() {
        LocationUtils.requestLocationSettings(this@MyLocationService) {
            updateGpsNotification(this@MyLocationService, it)
        }
    }

    /**
     * A result can hold several locations; each is stored in order, so the saved coordinates end
     * up as the last one in the batch.
     */
    fun onLocationResult(result: LocationResult) {
        for (location in result.locations) {
            storeLocation(location)
        }
        getNotificationManager().notify(
            865,
            buildNotification()
        )
    }

    private fun getNotificationManager(): NotificationManager
    {
        return notificationManagerLazy.value
    }

    /**
     * Creates the channel only when none exists, so an existing "location" channel is left as it
     * is.
     */
    private fun ensureNotificationChannel() {
        val notificationChannel = getNotificationManager().getNotificationChannel(
            "location"
        )
        if (notificationChannel == null) {
            val channel = NotificationChannel(
                "location",
                "Location Updates",
                NotificationManager.IMPORTANCE_HIGH
            )
            GlobalMethods.enableBypassDnd(channel)
            getNotificationManager().createNotificationChannel(channel)
        }
    }

    /**
     * Ongoing and non-auto-cancel keep it from being dismissed, and only-alert-once stops it from
     * sounding on every location refresh.
     */
    private fun buildNotification(): Notification {
        return NotificationCompat.Builder(this@MyLocationService, "location")
            .setContentTitle(this@MyLocationService.resources.getString(R.string.description_location_tracking))
            .setSmallIcon(R.drawable.ic_toolbar_logo)
            .setAutoCancel(false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_ALARM)
            .build()
    }

    /**
     * Coordinates are saved synchronously, but the address is written later on a coroutine, so the
     * saved address may briefly lag behind the coordinates.
     */
    private fun storeLocation(location: Location) {
        AppSettings.sharedPrefs.putString(
            "last_location_latitude",
            LocationUtils.formatCoordinate(location.latitude)
        )
        AppSettings.sharedPrefs.putString(
            "last_location_longitude",
            LocationUtils.formatCoordinate(location.longitude)
        )

        CoroutineScope(DispatcherProvider.primaryDispatcher).launch {

            // async followed at once by await runs the geocode sequentially inside this coroutine,
            // with no parallel work.
            val address = async {
                LocationUtils.reverseGeocode(
                    this@MyLocationService,
                    location.latitude,
                    location.longitude
                )
            }.await()

            AppSettings.sharedPrefs.putString(
                "last_address",
                if (address.isNullOrEmpty()) {
                    // When geocoding gives null or "", the fallback text is built from two labels
                    // and the raw doubles. For latitude 51.5 and longitude -0.12, it is the
                    // latitude label, " 51.5", a newline, then the longitude label and " -0.12".
                    getString(R.string.history_start_latitude) + " " +
                            location.latitude + "\n" +
                            getString(R.string.history_start_longitude) + " " +
                            location.longitude
                } else address
            )
        }
    }

    private fun requestLocationUpdates() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        scheduleLocationUpdates(fusedLocationClient, createLocationRequest(), locationCallback)
    }

    private fun scheduleLocationUpdates(
        fusedLocationClient: FusedLocationProviderClient,
        locationRequest: LocationRequest,
        locationCallback: LocationCallback,
    ) {

        // Posts the request onto the calling thread's looper. The !! assumes that thread has a
        // looper, which holds for the main thread that runs onStartCommand.
        Handler(Looper.myLooper()!!).postAtTime(
            Runnable {
                // Permission is checked again when the runnable runs, because it may have been
                // revoked after onStartCommand. Either fine or coarse permission is enough.
                if (ContextCompat.checkSelfPermission(
                        this@MyLocationService,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        this@MyLocationService,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED) {

                    // Delivers callbacks on the main looper, so onLocationResult and its
                    // notification update run on the main thread.
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper()
                    )
                }
            },
            5000
        )
    }

    companion object {
        private var isStarted = false

        val isServiceRunning: Boolean
            get() = isStarted

        private fun createNotificationManager(service: MyLocationService): NotificationManager {
            return service.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        }

        private fun updateGpsNotification(
            service: MyLocationService,
            isLocationOn: Boolean,
        ) {
            // false means location settings are off, which shows the GPS notification; true
            // cancels it.
            if (!isLocationOn) {
                LocationUtils.showGpsNotification(service)
            } else {
                LocationUtils.cancelGpsNotification(service)
            }
        }
    }
}
