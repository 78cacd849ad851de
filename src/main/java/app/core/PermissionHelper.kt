/*
 * Checks and requests Android runtime permissions for SMS, contacts, camera, microphone, location
 * and notifications, and shows a retry or settings dialog after a denial. The check methods call
 * ContextCompat.checkSelfPermission directly, while the request methods give Dexter a listener
 * that holds the Activity and the caller's callbacks. Every listener hands rationale prompts
 * straight back to Dexter, so a denial reaches the denial handler, which opens a
 * PermissionDialogHelper dialog. That dialog is the permanent-denial variant when Dexter flags the
 * permission as permanently denied; otherwise it is a retry variant. In the request flows, the
 * retry variant's primary button starts the same request again, and each request builds fresh
 * listener objects with no state kept between calls.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.example.commoncodelibrary.dialogs.PermissionDeniedListener
import com.example.commoncodelibrary.dialogs.PermissionDialogHelper
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.activity.RecordAudioActivity
import com.myapplication.activity.RecordVideoActivity

object PermissionHelper {

    /**
     * Returns false for a null context or a null permission without calling checkSelfPermission;
     * only an exact PERMISSION_GRANTED result counts.
     */
    fun isPermissionGranted(context: Context?, permission: String?): Boolean {
        if (context == null) return false
        return permission?.let { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED } ?: false
    }

    /**
     * True only if every listed permission is granted; it returns at the first missing one, and an
     * empty list yields true because the loop never runs.
     */
    fun arePermissionsGranted(context: Context?, vararg permissions: String): Boolean {
        if (context == null) return false
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Shorthand for a SEND_SMS check; the context here is non-null, so it always reaches
     * checkSelfPermission.
     */
    fun hasSmsPermission(context: Context) = isPermissionGranted(context, Manifest.permission.SEND_SMS)

    // Below API 33 notifications need no runtime permission
    fun hasNotificationPermission(context: Context) = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Fine or coarse location is needed on every API level. For example, on API 33 a granted
     * coarse permission alone gives true, while on API 34 the same state gives false until
     * FOREGROUND_SERVICE_LOCATION is also granted.
     */
    fun hasLocationPermissions(context: Context): Boolean {
        // The foreground service location permission only exists from API 34 on
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                isPermissionGranted(context, "android.permission.FOREGROUND_SERVICE_LOCATION")) &&
                (isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION))
    }


        /**
         * Single-permission Dexter request for SEND_SMS; onDenied defaults to a no-op and receives
         * Dexter's permanent-denial flag.
         */
        fun requestSmsPermission(activity: Activity, onGranted: () -> Unit, onDenied: (Boolean) -> Unit = {}) {
            Dexter.withContext(activity).withPermission(Manifest.permission.SEND_SMS)
                .withListener(SmsPermissionListener(onGranted, onDenied, activity)).check()
        }

        /**
         * Bridges Dexter's single-permission callbacks to the caller's lambdas and keeps the
         * Activity so that a denial can open the SMS dialog.
         */
        private class SmsPermissionListener(
            private val onGranted: () -> Unit,
            private val onDenied: (Boolean) -> Unit,
            private val activity: Activity
        ) : PermissionListener {


            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                onGranted()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                onDenied(response.isPermanentlyDenied)
                // Both the denial callback and the rationale dialog run on every denial. The OK
                // path in that dialog re-requests SEND_SMS.
                showSmsRetryDialog(activity, response.isPermanentlyDenied) { onGranted() }
            }

            override fun onPermissionRationaleShouldBeShown(
                request: PermissionRequest?,
                token: PermissionToken?
            ) {
                // Continuing without showing a rationale lets the request go on to the system
                // prompt, whose outcome then arrives in the grant or denial callback.
                token?.continuePermissionRequest()
            }


        }

    /**
     * A permanent denial opens the settings-style dialog with a no-op dismissal callback.
     * Otherwise the retry dialog's primary button goes through MainActivityRedirect, so the
     * activity must then be a NavigationMainActivity or the cast throws ClassCastException.
     */
    fun showSmsRationaleDialog(activity: Activity, isPermanentlyDenied: Boolean) {
        if (isPermanentlyDenied)
            PermissionDialogHelper.INSTANCE.showSecondDeniedDialog(
                activity,
                activity.getString(R.string.permission_need),
                activity.getString(R.string.sms_permission_additional_message),
                activity.getString(R.string.go_to_settings_open_settings) + activity.getString(R.string.notifications_allow_from_settings),
                activity.getString(R.string.settings),
                activity.getString(R.string.cancel)
            ) { onSmsRationaleDismissed() }
        else
            PermissionDialogHelper.INSTANCE.showFirstDeniedDialog(
                activity,
                activity.getString(R.string.retry),
                activity.getString(R.string.sms_permission_additional_message),
                null,
                activity.getString(R.string.ok),
                MainActivityRedirect(activity)
            )
    }


    private fun onSmsRationaleDismissed() {}

    /**
     * Primary-button handler for the SMS rationale dialog; the secondary button does nothing.
     */
    private class MainActivityRedirect(private val activity: Activity) : PermissionDeniedListener {
        override fun onSecondaryClick() {
        }

        override fun onPrimaryClick() {
            (activity as NavigationMainActivity).requestNotificationPermission()
        }
    }

    // Contacts Permission
    fun requestContactsPermission(
        activity: Activity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: (Boolean) -> Unit = {}
    ) {
        // READ_CONTACTS request; a denial passes the permanent flag to onPermissionDenied and then
        // shows the contacts dialog.
        Dexter.withContext(activity)
            .withPermission(Manifest.permission.READ_CONTACTS)
            .withListener(
                ContactsPermissionListener(
                    onPermissionGranted,
                    onPermissionDenied,
                    activity
                )
            )
            .check()
    }

    /**
     * Same callback wiring as SmsPermissionListener, applied to READ_CONTACTS.
     */
    private class ContactsPermissionListener(
        private val onGranted: () -> Unit,
        private val onDenied: (Boolean) -> Unit,
        private val activity: Activity
    ) : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse) {
            onGranted()
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse) {
            onDenied(response.isPermanentlyDenied)
            // The retry lambda re-enters requestContactsPermission with only onGranted, so the
            // caller's onDenied hears about the first denial only; later denials just reopen this
            // dialog.
            showContactsRationaleDialog(activity, response.isPermanentlyDenied) {
                retryContactsRequest(activity, onGranted)
            }
        }

        private fun retryContactsRequest(activity: Activity, onGranted: () -> Unit) {
            requestContactsPermission(activity, onGranted)
        }

        override fun onPermissionRationaleShouldBeShown(
            request: PermissionRequest?,
            token: PermissionToken?
        ) {
            token?.continuePermissionRequest()
        }
    }

    /**
     * Uses the same two-branch layout as the SMS dialogs, but the retry branch runs whatever
     * onOkClicked the caller supplies; the permanent branch never uses onOkClicked.
     */
    fun showContactsRationaleDialog(
        activity: Activity,
        isPermanentlyDenied: Boolean,
        onOkClicked: () -> Unit
    ) {
        if (isPermanentlyDenied)
            PermissionDialogHelper.INSTANCE.showSecondDeniedDialog(
                activity,
                activity.getString(R.string.permission_need),
                activity.getString(R.string.contact_permission_msg),
                activity.getString(R.string.go_to_settings_open_settings) + activity.getString(R.string.contacts_permission_msg2),
                activity.getString(R.string.settings),
                activity.getString(R.string.cancel)
            ) { onContactsRationaleDismissed() }
        else
            PermissionDialogHelper.INSTANCE.showFirstDeniedDialog(
                activity,
                activity.getString(R.string.retry),
                activity.getString(R.string.contact_permission_msg),
                null,
                activity.getString(R.string.ok),
                object : PermissionDeniedListener {
                    override fun onSecondaryClick() {
                    }

                    override fun onPrimaryClick() {
                        onOkClicked()
                    }
                }
            )
    }

    private fun onContactsRationaleDismissed() {}

    // Record Video Permission
    fun requestRecordVideoPermission(activity: Activity) {
        // All three of CAMERA, SEND_SMS and RECORD_AUDIO must be granted before
        // RecordVideoActivity starts; a single missing permission sends the whole request to the
        // denied dialog.
        Dexter.withContext(activity)
            .withPermissions(Manifest.permission.CAMERA, Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO)
            .withListener(RecordVideoPermissionListener(activity))
            .check()
    }

    /**
     * Multiple-permission listener: Dexter passes onPermissionsChecked a report that covers all
     * three requested permissions.
     */
    private class RecordVideoPermissionListener(private val activity: Activity) :
        MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
            if (report.areAllPermissionsGranted()) {
                activity.startActivity(Intent(activity, RecordVideoActivity::class.java))
            } else {
                // Code 1 makes the retry button rerun this video request; the camera strings fill
                // the dialog no matter which of the three permissions was refused.
                showPermissionDeniedDialog(
                    activity,
                    activity.getString(R.string.camera),
                    activity.getString(R.string.camera_permission_additional_message),
                    report.isAnyPermissionPermanentlyDenied,
                    1
                )
            }
        }

        override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>,
            token: PermissionToken
        ) {
            token.continuePermissionRequest()
        }
    }

    fun showSmsRetryDialog(
        activity: Activity,
        isPermanentlyDenied: Boolean,
        onOkClicked: () -> Unit
    ) {
        // The SMS denial's dialog: a permanent denial goes to settings. Otherwise OK retries
        // SEND_SMS, whatever onOkClicked does.
        if (isPermanentlyDenied)
            PermissionDialogHelper.INSTANCE.showSecondDeniedDialog(
                activity,
                activity.getString(R.string.permission_need),
                activity.getString(R.string.sms_permission_additional_message),
                activity.getString(R.string.go_to_settings_open_settings) + activity.getString(R.string.core_sms_permission_msg2),
                activity.getString(R.string.settings),
                activity.getString(R.string.cancel)
            ) { onSmsRetryDialogDismissed() }
        else PermissionDialogHelper.INSTANCE.showFirstDeniedDialog(
            activity,
            activity.getString(R.string.retry),
            activity.getString(R.string.sms_permission_additional_message),
            null,
            activity.getString(R.string.ok),
            SmsRetryCallback(activity, onOkClicked)
        )
    }

    /**
     * Retry handler for the SMS dialog. The primary button issues a fresh SEND_SMS request whose
     * grant runs onOkClicked; a denial of that request, with the default no-op onDenied, only
     * reopens this dialog.
     */
    private class SmsRetryCallback(
        private val activity: Activity,
        private val onOkClicked: () -> Unit
    ) : PermissionDeniedListener {
        override fun onSecondaryClick() {
        }

        override fun onPrimaryClick() {
            requestSmsPermission(activity, { onOkClicked() })
        }
    }

    private fun onSmsRetryDialogDismissed() {}

    // Audio Permission; once granted, onGranted runs (by default the audio recording starts)
    fun requestSmsAndAudioPermissions(
        activity: Activity,
        onGranted: () -> Unit = { activity.startActivity(Intent(activity, RecordAudioActivity::class.java)) }
    ) {
        // SEND_SMS and RECORD_AUDIO are requested together, and onGranted runs only when both are
        // granted.
        Dexter.withContext(activity)
            .withPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO)
            .withListener(RecordAudioPermissionListener(activity, onGranted))
            .check()
    }

    /**
     * Holds the grant action so that the audio flow can run caller code instead of opening
     * RecordAudioActivity.
     */
    private class RecordAudioPermissionListener(private val activity: Activity, private val onGranted: () -> Unit) :
        MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
            if (report.areAllPermissionsGranted()) {
                onGranted()
            } else {
                // Code 2 routes the retry back to requestSmsAndAudioPermissions, but with its
                // default onGranted, so a custom onGranted from the first call is not used after a
                // retry.
                showPermissionDeniedDialog(
                    activity,
                    activity.getString(R.string.microphone),
                    activity.getString(R.string.microphone_permission_additional_message),
                    report.isAnyPermissionPermanentlyDenied,
                    2
                )
            }
        }

        override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>,
            token: PermissionToken
        ) {
            token.continuePermissionRequest()
        }

    }

    // Permission Denied Dialog
    fun showPermissionDeniedDialog(
        activity: Activity,
        permissionName: String?,
        permissionDetail: String?,
        isPermanentlyDenied: Boolean,
        requestCode: Int
    ) {
        // Both branches force permissionName to be non-null, and the permanent branch also forces
        // permissionDetail, so a null there throws NullPointerException. requestCode matters only
        // in the retry branch, which shows permissionName as its message and drops
        // permissionDetail.
        if (isPermanentlyDenied)
            PermissionDialogHelper.INSTANCE.showSecondDeniedDialog(
                activity,
                activity.getString(R.string.permission_need),
                permissionName!!,
                activity.getString(R.string.go_to_settings_open_settings) + permissionDetail!!,
                activity.getString(R.string.settings),
                activity.getString(R.string.cancel)
            ) { onPermissionDeniedDialogDismissed() }

        else
            PermissionDialogHelper.INSTANCE.showFirstDeniedDialog(
                activity,
                activity.getString(R.string.retry),
                permissionName!!,
                null,
                activity.getString(R.string.ok),
                PermissionRetryCallback(requestCode, activity)
            )

    }

    private fun onPermissionDeniedDialogDismissed() {}

    /**
     * Maps requestCode to the request to rerun: 2 restarts the SMS-and-audio request, and any
     * other value, such as 1, restarts the video request.
     */
    private class PermissionRetryCallback(private val requestCode: Int, private val activity: Activity) :
        PermissionDeniedListener {
        override fun onSecondaryClick() {
        }

        override fun onPrimaryClick() {
            when (requestCode) {
                2 -> requestSmsAndAudioPermissions(activity)
                else -> requestRecordVideoPermission(activity)
            }
        }
    }
}
