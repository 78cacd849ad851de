/*
 * Runs a foreground service that compares each location fix against a stored safe-zone centre and
 * radius, and sends a message when the device crosses that boundary. onStartCommand checks
 * location permission, posts the foreground notification, builds the fused location client and
 * request, and starts updates on the main looper. Each fix flows through onNewLocation to
 * checkSafeZone, which calls either onLeftSafeZone or onReturnedToSafeZone. Two preference flags
 * and the in-memory insideSafeZone field limit each crossing to one message. The text gets a
 * location link and reverse-geocoded address on the primary dispatcher, then
 * SmsManagerUtils.sendToAllContacts runs on the serial dispatcher.
 */
package com.myapplication.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat

import app.core.AppSettings
import app.core.GlobalMethods
import app.core.LocationUtils
import app.core.PermissionHelper
import app.core.SmsManagerUtils

import com.example.commoncodelibrary.utils.DispatcherProvider

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.myapplication.R
import com.myapplication.receiver.DeviceRebootReceiver

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MySafeZoneService : Service() {

    companion object {
        /**
         * Companion flag shared by every instance in the process: set in onCreate and
         * onStartCommand, cleared in onDestroy.
         */
        private var isRunning = false
        fun isRunning() = isRunning
    }


    /**
     * Holds the service itself, assigned in onCreate; the !! uses elsewhere depend on onCreate
     * having run first.
     */
    private var context: Context? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Looked up once, on first use, which is ensureNotificationChannel in onCreate.
     */
    private val notificationManagerLazy = lazy { createNotificationManager(this) }
    private lateinit var locationRequest: LocationRequest
    /**
     * A batch may hold several fixes, checked in order, so one batch can trigger both a leave and
     * a return.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                onNewLocation(location)
            }
        }
    }

    private fun initLocationClient() {
        // Called from onStartCommand on every start, so a repeated start replaces both the client
        // and the request.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context!!)
        // High-accuracy updates with a 3000 ms base interval and a 5000 ms minimum update interval.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 3000L)
            .setMinUpdateIntervalMillis(5000L)
            .build()
    }

    /**
     * Appends the localized link label, then the address if geocoding yields one, then the link.
     * For message M, address A and link L, the result is M + label + "\nA" + L. If
     * buildLocationLink returns empty, the message comes back unchanged.
     */
    private suspend fun buildEmergencyMessage(context: Context?, emergencyMessage: String, location: Location): String {
        return withContext(DispatcherProvider.primaryDispatcher) {

            // Shadows the parameter so it can be appended to.
            var emergencyMessage = emergencyMessage

            // Generate shareable location URL
            val shareableLocationLink =
                GlobalMethods.buildLocationLink(location.latitude.toString(), location.longitude.toString())

            // Append location link if available
            if (shareableLocationLink.isNotEmpty()) {
                emergencyMessage += context!!.resources.getString(R.string.msg_shareable_link)

                // Reverse geocode into street address
                val address = LocationUtils.reverseGeocode(context, location.latitude, location.longitude)

                // Append the address if available
                if (!address.isNullOrEmpty()) {
                    emergencyMessage += "\n$address"
                }

                // Append shareable link
                emergencyMessage += shareableLocationLink
            }

            emergencyMessage
        }
    }

    /**
     * Zone and radius are read from preferences on every fix, so edits apply without a restart.
     * Any exception, such as a non-numeric stored coordinate, is printed and that fix is dropped.
     */
    fun onNewLocation(location: Location) {
        try {
            var safeZoneLocation = getSafeZoneLocation()
            // A zero latitude or longitude means no zone is set; the "0.0" defaults in
            // getSafeZoneLocation lead here.
            if (safeZoneLocation.latitude == 0.0 || safeZoneLocation.longitude == 0.0) return

            // Metres, matching distanceTo; 500 when unset.
            var selectedRadius =
                AppSettings.sharedPrefs.getLong("safe_zone_circle_radius", 500)

            checkSafeZone(location, safeZoneLocation, selectedRadius)
            saveLastLocation(location)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skips fixes with a zero coordinate; otherwise stores the time, a readable string and
     * six-decimal coordinates.
     */
    private fun saveLastLocation(location: Location) {
        if (location.latitude != 0.0 && location.longitude != 0.0) {
            val lastAddress =
                getString(R.string.string_aproximate_location) + formatCoordinate(
                    location.latitude
                ) + getString(R.string.string_longitude) + formatCoordinate(location.longitude)

            AppSettings.sharedPrefs.putLong("last_location_time", System.currentTimeMillis())
            AppSettings.sharedPrefs.putString("last_address", lastAddress)
            AppSettings.sharedPrefs.putString("last_location_latitude", formatCoordinate(location.latitude))
            AppSettings.sharedPrefs.putString("last_location_longitude", formatCoordinate(location.longitude))
        }
    }

    /**
     * A distance equal to the radius counts as inside: with radius 500, 500.0 m calls
     * onReturnedToSafeZone and 500.1 m calls onLeftSafeZone.
     */
    private fun checkSafeZone(location: Location, safeZoneLocation: Location, selectedRadius: Long) {
        if (location.distanceTo(safeZoneLocation) > selectedRadius) {
            onLeftSafeZone(location)
        } else {
            onReturnedToSafeZone(location)
        }
    }

    /**
     * Starts true, so a first fix inside sends no return message. It lives only in memory, so
     * after the service is recreated a leave fix must come before any return message.
     */
    private var insideSafeZone = true
    /**
     * Sends only after an in-memory exit and while the persisted return flag is clear. Clearing
     * the leave flag arms the next exit message.
     */
    private fun onReturnedToSafeZone(location: Location) {
        // Check if user was previously outside and has not yet sent a return SMS
        if (!insideSafeZone && !AppSettings.sharedPrefs.getBoolean("is_back_in_safe_zone_sms_sent", false)) {

            val safeZoneMessage = getString(R.string.safe_zone_return_message)
            sendSafeZoneSms(location, safeZoneMessage)


            // Mark that return SMS has been sent
            AppSettings.sharedPrefs.putBoolean("is_back_in_safe_zone_sms_sent", true)
        }

        insideSafeZone = true
        // Reset the flag
        AppSettings.sharedPrefs.putBoolean("is_safe_zone_sms_sent", false)
    }

    /**
     * The persisted flag keeps this to one message per exit, even across restarts. Clearing the
     * return flag arms the next return. Fixes out, out, in give one leave message and one return
     * message.
     */
    private fun onLeftSafeZone(location: Location) {
        // Send the SMS only if it has not been sent yet
        if (!AppSettings.sharedPrefs.getBoolean("is_safe_zone_sms_sent", false)) {

            val safeZoneMessage = getString(R.string.safe_zone_left_message)
            sendSafeZoneSms(location, safeZoneMessage)


            // Mark that SMS has been sent
            AppSettings.sharedPrefs.putBoolean("is_safe_zone_sms_sent", true)
        }

        insideSafeZone = false
        // Reset the return flag
        AppSettings.sharedPrefs.putBoolean("is_back_in_safe_zone_sms_sent", false)

    }

    /**
     * Launches in a new scope not tied to the service lifecycle and returns at once. Callers set
     * their flag before the message is built or sent.
     */
    private fun sendSafeZoneSms(location: Location, safeZoneMessage: String) {
        CoroutineScope(DispatcherProvider.primaryDispatcher).launch {
            // An async that is awaited at once behaves like a direct suspend call.
            val finalMessage = async {
                buildEmergencyMessage(context, safeZoneMessage, location)
            }.await()

            // Send the message on the serial dispatcher
            withContext(DispatcherProvider.serialDispatcher) {
                 SmsManagerUtils.sendToAllContacts(context!!, finalMessage)
            }
        }
    }

    /**
     * A SecurityException, raised if permission is lost after the check, is printed; the enabled
     * flag is written either way.
     */
    private fun startLocationUpdates() {
        try {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        // Mark the safe zone as enabled
        AppSettings.sharedPrefs.putBoolean("is_safe_zone_enabled", true)
    }

    /**
     * The channel is created here, before onStartCommand posts a notification on it.
     */
    override fun onCreate() {
        super.onCreate()
        this.context = this

        isRunning = true

        ensureNotificationChannel()
    }

    override fun onDestroy() {
        try {
            isRunning = false

            // Stop receiving location updates; the client is set only once updates were started
            if (::fusedLocationClient.isInitialized) fusedLocationClient.removeLocationUpdates(locationCallback)

            // Stop the service in the foreground
            stopForeground(STOP_FOREGROUND_REMOVE)

            GlobalMethods.applyStateChange(context!!, 4)

            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    /**
     * Locale.US keeps '.' as the decimal separator on any device locale, e.g. 12.3456789 gives
     * "12.345679".
     */
    private fun formatCoordinate(value: Double): String {
        // Always a decimal point, e.g. 12.345678, since the stored coordinates go into the maps
        // link.
        return String.format(Locale.US, "%.6f", value)
    }

    private fun getSafeZoneLocation(): Location {
        val safeZoneLocation = Location("temp")
        safeZoneLocation.latitude = AppSettings.sharedPrefs.getString("safe_zone_lat", "0.0")!!.toDouble()
        safeZoneLocation.longitude = AppSettings.sharedPrefs.getString("safe_zone_lng", "0.0")!!.toDouble()

        return safeZoneLocation
    }

    /**
     * Reposts the notification under id 1121, the same id startForeground uses, so it replaces
     * that notification. Returning null gives binding clients no interface.
     */
    override fun onBind(intent: Intent): IBinder? {
        // Ensure the notification is active when the service is bound
        getNotificationManager().notify(1121, buildForegroundNotification())

        super.onRebind(intent)
        return null
    }


    /**
     * With permission, the service goes to the foreground first, then builds the client, then
     * requests updates. Without it, the service records the flag and stops. Any exception stops
     * it, broadcasts the restart action to DeviceRebootReceiver and returns START_NOT_STICKY, so
     * the system does not recreate it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Sticky, so the system recreates the service after it is killed.
        var result = START_STICKY

        super.onStartCommand(intent, flags, startId)

        try {
            if (PermissionHelper.hasLocationPermissions(this@MySafeZoneService)) {
                val notification = buildForegroundNotification()
                startForeground(1121, notification)
                initLocationClient()
                startLocationUpdates()

                isRunning = true
            } else {
                AppSettings.sharedPrefs.putBoolean("isPermissionGranted", false)
                stopSelf()
            }
        } catch (e: Exception) {
            stopSelf()

            val broadcastIntent = Intent(this@MySafeZoneService, DeviceRebootReceiver::class.java).apply {
                action = "com.call_for_help.ACTION_RESTART_LOCATION_SERVICE"
            }
            sendBroadcast(broadcastIntent)

            result = START_NOT_STICKY
        }

        return result
    }

    /**
     * The channel id must match ensureNotificationChannel. setOnlyAlertOnce keeps repeated notify
     * calls on id 1121 silent.
     */
    private fun buildForegroundNotification(): Notification {
        val builder = NotificationCompat.Builder(this, "com.call_for_help_safe_zone").apply {
            setContentTitle(resources.getString(R.string.string_notif_desc_safezone))
            setSmallIcon(R.drawable.ic_shield)
            setAutoCancel(false)
            setOnlyAlertOnce(true)
            setOngoing(true)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_ALARM)
        }

        return builder.build()
    }

    /**
     * Creates the channel only when the manager has none with this id, so later runs keep the
     * existing channel.
     */
    private fun ensureNotificationChannel() {
        if (getNotificationManager().getNotificationChannel("com.call_for_help_safe_zone") == null) {
            val notificationChannel = NotificationChannel(
                "com.call_for_help_safe_zone",
                "Safe Zone",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                GlobalMethods.enableBypassDnd(this)
            }
            getNotificationManager().createNotificationChannel(notificationChannel)
        }
    }

    private fun createNotificationManager(context: MySafeZoneService) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun getNotificationManager(): NotificationManager = notificationManagerLazy.value
}
