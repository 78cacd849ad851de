/*
 * Location helpers for resolving addresses, building map links and getting the user to switch GPS
 * on. reverseGeocode and buildMapsUrl handle coordinates. isGpsEnabled, requestLocationSettings
 * and checkGpsEnabled each check GPS state a different way. When GPS is off, showGpsDialog either
 * opens the system location settings or posts an ongoing notification. Tapping that notification
 * opens NavigationMainActivity, and dismissing it broadcasts to GPSStatusReceiver. checkGpsEnabled
 * passes resolvable failures to its caller, which is expected to hand them to startResolution with
 * an ActivityResultLauncher registered earlier.
 */
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.NotificationCompat
import com.example.commoncodelibrary.dialogs.CustomDialog
import com.example.commoncodelibrary.utils.DispatcherProvider
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.receiver.GPSStatusReceiver
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Holds a single CustomDialog reference, so opening a second GPS dialog replaces the one stored
 * in dialog.
 */
object LocationUtils {

    private const val CHANNEL_ID = "com.call_for_help_gps"
    /**
     * showGpsNotification and cancelGpsNotification share this ID, so a cancel removes the
     * notification that was posted.
     */
    private const val NOTIFICATION_ID_GPS = 1024
    private const val PENDING_REQUEST_CODE_GPS = 4

    /**
     * The listener callbacks in showGpsDialog dismiss whatever dialog holds when the button is
     * clicked, which is the most recently shown dialog.
     */
    var dialog: CustomDialog? = null
        private set

    /**
     * Android fixes a channel's importance once the channel exists. Because showGpsNotification
     * creates the channel only when it is missing, editing IMPORTANCE_HIGH here does not affect
     * installs that already have the channel.
     */
    private fun createGpsChannel(notificationManager: NotificationManager) {
        val notificationChannel =
            NotificationChannel(
                CHANNEL_ID, "GPS Notification", NotificationManager.IMPORTANCE_HIGH
            )
        notificationManager.createNotificationChannel(notificationChannel)
    }

    fun cancelGpsNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID_GPS)
    }

    /**
     * Returns the first address line of the best match, or null when nothing is found or geocoding
     * throws IOException. A null context throws NullPointerException at the !!, and that catch
     * block does not handle it.
     */
    suspend fun reverseGeocode(context: Context?, latitude: Double, longitude: Double): String? =
        withContext(DispatcherProvider.primaryDispatcher) {
            try {
                val geocoder = Geocoder(context!!, Locale.getDefault())
                // Below API 33 the blocking overload is used. On 33 and above, the listener
                // overload is turned into a suspension, and both ask for at most one result.
                val addresses = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    geocoder.getFromLocation(latitude, longitude, 1)
                } else {
                    suspendCancellableCoroutine<List<Address>?> { continuation ->
                        geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1,
                            object : Geocoder.GeocodeListener {
                                override fun onGeocode(addresses: MutableList<Address>) {
                                    continuation.resume(addresses, null)
                                }

                                override fun onError(errorMessage: String?) {
                                    // Listener errors are turned into IOException so that both
                                    // branches end in the same catch and return null.
                                    continuation.resumeWithException(IOException(errorMessage))
                                }
                            })
                    }
                }
                addresses?.firstOrNull()?.getAddressLine(0)
            } catch (ex: IOException) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * Six decimals give about 0.1 m of latitude; for example 12.3456789 is rendered as "12.345679"
     * in every locale.
     */
    fun formatCoordinate(value: Double?): String {
        // Locale.ROOT keeps the decimal point, so the value reads back with toDouble() and does not
        // split the q parameter of the maps URL in decimal-comma locales.
        return String.format(Locale.ROOT, "%.6f", value)
    }

    fun buildMapsUrl(latitude: String?, longitude: String?): String {
        return if (latitude != null && longitude != null) {
            "http://maps.google.com/?q=${formatCoordinate(latitude.toDouble())},${formatCoordinate(longitude.toDouble())}"
        } else {
            ""
        }
    }

    /**
     * Checks only the GPS provider, so a device that has only network location reports false.
     */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Asks for high accuracy every 10000 ms with a 5000 ms minimum. The callback gets true only
     * when the check succeeds and the returned states say GPS is usable.
     */
    fun requestLocationSettings(context: Context, callback: (Boolean) -> Unit) {
        val locationRequest =
            LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                10000
            ).setMinUpdateIntervalMillis(5000) // Minimum update interval
                .build()
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
        val client = LocationServices.getSettingsClient(context)
        val task = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener { response ->
            val states = response.locationSettingsStates
            if (states != null && states.isGpsUsable) {
                callback(true)
            } else {
                callback(false)
            }
        }
        // Every failure, including one the user could resolve, reports false here and offers no
        // resolution.
        task.addOnFailureListener {
            callback(false)
        }
    }

    fun showGpsNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created lazily the first time a notification is posted.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            createGpsChannel(notificationManager)
        }
        val intent = Intent(context, NavigationMainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                PENDING_REQUEST_CODE_GPS,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // Swiping the notification away sends this action to GPSStatusReceiver.
        // FLAG_CANCEL_CURRENT replaces any earlier delete intent with this request code.
        val deleteGpsNotificationIntent = Intent(context, GPSStatusReceiver::class.java)
        deleteGpsNotificationIntent.setAction("com.call_for_help.ACTION_DELETE_GPS_NOTIFICATION")
        val deleteIntent = PendingIntent.getBroadcast(
            context,
            PENDING_REQUEST_CODE_GPS,
            deleteGpsNotificationIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Tapping the action button and tapping the notification body fire the same PendingIntent.
        // setOngoing stops the user from swiping it away, and setAutoCancel removes it when it is
        // tapped.
        val notification =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getString(R.string.gps_off))
                .setContentIntent(pendingIntent)
                .setContentText(context.getString(R.string.click_to_enable_gps))
                .addAction(
                    R.drawable.ic_location_white,
                    context.getString(R.string.gps_off),
                    pendingIntent
                )
                .setSmallIcon(R.drawable.ic_location_white)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true)
                .setOngoing(true)
                .build()
        notificationManager.notify(NOTIFICATION_ID_GPS, notification)
    }

    fun showGpsDialog(context: Context) {
        // The confirm button, labelled with R.string.notify, posts the GPS notification. The
        // cancel button closes the dialog and opens the system location settings screen.
        val confirmDialog = CustomDialog(context, "",
            context.getString(R.string.turn_on_gps),
            context.getString(R.string.notify),
            context.getString(R.string.cancel),
            object : CustomDialog.DialogClickListener {
                override fun onCancel() {
                    dialog?.dismiss()
                    val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    context.startActivity(intent)
                }

                override fun onConfirm() {
                    showGpsNotification(context);
                    dialog?.dismiss()
                }
            })
        confirmDialog.show()
        // The dialog is stored only after show(), replacing any earlier reference without
        // dismissing it.
        dialog = confirmDialog
    }

    fun checkGpsEnabled(
        context: Context, onGPSEnabled: () -> Unit, onGPSDisabled: (Exception?) -> Unit
    ) {
        val settingsClient = LocationServices.getSettingsClient(context)
        // Uses a shorter interval than requestLocationSettings: 5000 ms, with a 1000 ms minimum.
        val locationRequest =
            LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                5000
            ).setMinUpdateIntervalMillis(1000).build()
        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                .setAlwaysShow(true)
        val task = settingsClient.checkLocationSettings(builder.build())
        // On success the task's result is ignored, and success alone counts as enabled.
        task.addOnSuccessListener {
            onGPSEnabled()
        }
        // Only failures the user can resolve are reported
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                onGPSDisabled(exception)
            }
        }
    }

    /**
     * Sends the exception's resolution through the launcher. The user's choice comes back in the
     * launcher's result callback, not here. A SendIntentException is only logged.
     */
    fun startResolution(
        locationSettingsLauncherIntentSender: ActivityResultLauncher<IntentSenderRequest>,
        e: ResolvableApiException
    ) {
        try {
            val intentSender = e.resolution
            locationSettingsLauncherIntentSender.launch(
                IntentSenderRequest.Builder(intentSender).build()
            )
        } catch (ex: IntentSender.SendIntentException) {
            Log.d(
                "TAG", "showGPSSettingDialog: " + ex.localizedMessage
            )
        }
    }
}
