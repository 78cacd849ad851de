/*
 * Explains and requests fine and coarse location, and once both are granted starts the location
 * foreground service, plus the safe-zone one when enabled, and closes. The grant button goes to
 * the system request unless the stored count is 2 or more, in which case it goes straight to the
 * permanent-denial dialog. A request result either starts the services, shows a retry dialog whose
 * allow button raises deniedCount and asks again, or shows the permanent-denial dialog.
 * deniedCount is written to count on every pause, and every resume skips to the services if
 * permissions are already held.
 */
package com.myapplication.activity

import app.ui.binding.ButtonRowBinding
import app.core.AppSettings
import app.core.PermissionHelper
import com.example.commoncodelibrary.dialogs.PermissionDialogHelper
import com.example.commoncodelibrary.dialogs.PermissionDeniedListener
import com.myapplication.R
import com.myapplication.services.MyLocationService
import com.myapplication.services.MySafeZoneService
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

class PermissionDisclosureActivity : AppCompatActivity() {
    private lateinit var binding: ButtonRowBinding;
    /**
     * Starts from the stored count in each new instance and only the retry dialog raises it;
     * onPause writes it back, so an instance that pauses before any retry keeps the stored count.
     */
    var deniedCount = 0
    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            handlePermissionResult(this, permissions)
        }

    /**
     * These functions take the activity as a parameter and can still reach its private members
     * because they belong to the same class.
     */
    companion object {

        private fun onDialogDismissed() {}

        private fun handlePermissionResult(
            activity: PermissionDisclosureActivity,
            permissions: Map<String, Boolean>
        ) {
            // Both permissions must be granted, so granting only coarse falls to the rationale
            // checks; rationale is true after a denial that was not permanent, giving the retry
            // dialog, and otherwise the permanent-denial dialog is shown.
            when {
                permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) &&
                        permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                    activity.startLocationServices()
                }

                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )-> {
                    activity.showPermissionRationale(isPermanentDenied = false)
                }

                else -> {
                    activity.showPermissionRationale(isPermanentDenied = true)
                }
            }
        }

        private fun onGrantClicked(
            activity: PermissionDisclosureActivity, view: View
        ) {
            // A missing count defaults to 1, so a first visit launches the request; a stored 2 or
            // more skips the request entirely.
            if (AppSettings.sharedPrefs.getInt("count", 1) >= 2) activity.showPermissionRationale(
                isPermanentDenied = true
            )
            else activity.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }

        private fun onCancelClicked(
            activity: PermissionDisclosureActivity,
            view: View
        ) {
            activity.finish()
        }
    }

    /**
     * The permanent dialog's dismiss callback does nothing, while the retry dialog's primary click
     * counts the retry and relaunches the same two-permission request.
     */
    private fun showPermissionRationale(isPermanentDenied: Boolean) {
        if (isPermanentDenied) {
            PermissionDialogHelper.INSTANCE.showSecondDeniedDialog(
                this,
                getString(R.string.msg_error_permission_denied_second_time),
                getString(R.string.c_title_location_permission),
                getString(R.string.msg_error_permission_denied_second_time_message) + getString(R.string.msg_steps_to_grant_permission_for_emergency_alerts),
                getString(R.string.c_button_settings),
                getString(R.string.c_button_cancel),
            ) { onDialogDismissed() }
        } else {
            PermissionDialogHelper.INSTANCE.showFirstDeniedDialog(
                this,
                getString(R.string.msg_permission_required),
                getString(R.string.c_title_location_permission),
                null,
                getString(R.string.c_button_allow),
                object : PermissionDeniedListener {
                    override fun onPrimaryClick() {
                        deniedCount += 1
                        permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                    }

                    override fun onSecondaryClick() {}
                }
            )
        }
    }

    private fun setupClickListeners() {
        binding.leftButton.setOnClickListener { view -> onGrantClicked(this, view) }
        binding.rightButton.setOnClickListener { view -> onCancelClicked(this, view) }
    }

    /**
     * Records the grant in isPermissionGranted, starts the services with startForegroundService,
     * which needs API 26, then closes the screen.
     */
    private fun startLocationServices() {
        AppSettings.sharedPrefs.putBoolean("isPermissionGranted", true)
        val locationService = Intent(this, MyLocationService::class.java)
        startForegroundService(locationService)

        if (AppSettings.sharedPrefs.getBoolean("is_safe_zone_enabled", false)) {
            val safeZoneService = Intent(this, MySafeZoneService::class.java)
            startForegroundService(safeZoneService)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupClickListeners()
        deniedCount = AppSettings.sharedPrefs.getInt("count", 0)
    }

    override fun onPause() {
        super.onPause()
        AppSettings.sharedPrefs.putInt("count", this.deniedCount)
    }

    override fun onResume() {
        super.onResume()
        // Covers returning from settings or from the system dialog: if PermissionHelper reports
        // the permissions held, the services start and the screen closes with no tap needed,
        // unless the request result has already started them and closed it.
        if (!isFinishing && PermissionHelper.hasLocationPermissions(this)) {
            startLocationServices()
        }
    }
}
