/*
 * Lets the user place a circular safe zone on a Google map, size it in kilometres or miles, and
 * turn a foreground service on or off with a checkbox. onCreateView restores the saved zone and
 * wires the controls, and once permissions are granted initializeMap asks for the map, which
 * arrives in onMapReady. Map taps, camera idles and location callbacks write the shared lat/lng
 * strings; addMarkerAndCircle then redraws the zone and refreshLocationData updates the address
 * line. onMapLoaded and a 3-second timeout decide between showing the map and an offline panel.
 * onPause persists coordinates, radius, unit and enabled state to AppSettings.sharedPrefs, and
 * restoreSavedState reads them back.
 */
package app.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.commoncodelibrary.utils.ConnectivityHelper
import com.example.commoncodelibrary.utils.DispatcherProvider
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.activity.PermissionDisclosureActivity
import com.myapplication.pojo.SOSTop
import com.myapplication.services.MySafeZoneService
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.LocationUtils
import app.core.PermissionHelper
import app.core.SubscriptionFeatures
import app.ui.binding.ConstraintMediaBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.cos

class SafeZoneMapFragment : Fragment(), OnMapReadyCallback, LocationListener, OnSuccessListener<Location?>,
    CompoundButton.OnCheckedChangeListener, OnMapClickListener, OnCameraMoveListener,
    OnCameraIdleListener, OnMapLoadedCallback {

    lateinit var binding: ConstraintMediaBinding
    /**
     * Starts at 10, is replaced by adjustZoomLevel, and is also truncated and passed as the fourth
     * argument of newLatLngBounds in addMarkerAndCircle.
     */
    private var zoomLevel = 10f
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var connectivityHelper: ConnectivityHelper? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Measured on the SystemClock.elapsedRealtime scale; onCameraIdle compares against it, and the
     * my-location button sets it 500 ms ahead.
     */
    private var lastCameraUpdateTime: Long = 0
    /**
     * 0 means the radius text is in kilometres; any other value makes the conversions treat it as
     * miles, using 1.60934.
     */
    private var unitIndex: Int = 0
    /**
     * Kept as strings because they are written to and read from shared preferences unchanged; both
     * stay null until a saved, tapped or located position exists.
     */
    private var lat: String? = null
    private var lng: String? = null
    private var mapFragment: SupportMapFragment? = null
    private var mGoogleMap: GoogleMap? = null
    private var serviceIntent: Intent? = null
    /**
     * Set only by showLoadedMap; saveData refuses to store coordinates while it is false.
     */
    private var isMapLoaded = false
    private lateinit var locationSettingsLauncher: ActivityResultLauncher<Intent>
    private lateinit var gpsResolutionLauncher: ActivityResultLauncher<IntentSenderRequest>
    private var lastCheckChangedTimestamp: Long = 0
    /**
     * Window in milliseconds, on the wall clock, within which a second checkbox change is reverted
     * instead of acted on.
     */
    private val DEBOUNCE_TIME = 500L // Adjust this value as needed
    /**
     * Set by addMarkerAndCircle; refreshLocationData does nothing while it is null.
     */
    private var safeZoneLatLng: LatLng? = null

    /**
     * Holds the current address refresh so refreshLocationData can keep at most one running.
     */
    private var geocodingJob: Job? = null

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun addMarkerAndCircle(radius: Double) {
        // A null or unparsable lat/lng makes the lines below throw; the catch logs the error and
        // nothing is drawn.
        try {
            // Parse latitude and longitude from strings
            val latitude = lat!!.toDouble()
            val longitude = lng!!.toDouble()
            // Assigned before the map null check, so refreshLocationData can run even when no map
            // is ready to draw on.
            safeZoneLatLng = LatLng(latitude, longitude)
            // Get the Google Map instance
            val googleMap = mGoogleMap ?: return
            // Clear the map of existing markers and circles
            googleMap.clear()
            // Add a marker at the specified location
            val markerOptions = MarkerOptions()
            markerOptions.position(safeZoneLatLng!!)
            markerOptions.title(resources.getString(R.string.safe_zone))
            googleMap.addMarker(markerOptions)
            // Add a circle around the marker with the specified radius
            val circleOptions = CircleOptions().radius(radius)
            circleOptions.center(safeZoneLatLng!!).strokeColor(Color.BLACK)
            googleMap.addCircle(circleOptions)
            // Create a LatLngBounds builder
            val builder = LatLngBounds.Builder()
            builder.include(safeZoneLatLng!!)
            // Add the corner points of the circle to the builder
            val northEast = LatLngOffsets.offset(safeZoneLatLng!!, radius, radius)
            val southWest = LatLngOffsets.offset(safeZoneLatLng!!, radius * -1, radius * -1)
            builder.include(northEast)
            builder.include(southWest)
            // Build the LatLngBounds
            val bounds = builder.build()
            // Move the camera to the bounds
            val screenWidth = resources.displayMetrics.widthPixels
            // The camera fits the bounds into a box as wide as the screen and 230 dp high,
            // converted with the system display density.
            val screenHeight = (230 * Resources.getSystem().displayMetrics.density).toInt()
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    screenWidth,
                    screenHeight,
                    zoomLevel.toInt()
                )
            )
        } catch (ex: Exception) {
            Log.d("TAG", "addMarkerAndCircle: " + ex.localizedMessage)
        }
    }

    /**
     * Runs from onMapLoaded; shows the zoom buttons, hides the offline and GPS panels, and cancels
     * the pending load timeout.
     */
    private fun showLoadedMap() {
        // Setting this flag before anything else suppresses the timeout path in onMapLoadTimeout.
        // saveData also requires it before storing coordinates.
        isMapLoaded = true
        binding.panelTwo.visibility = View.GONE
        binding.panelOne.visibility = View.GONE
        binding.imageView.visibility = View.VISIBLE
        binding.secondImageView.visibility = View.VISIBLE
        mapFragment?.view?.visibility = View.VISIBLE
        handler.removeCallbacks(timeoutRunnable!!)
        refreshLocationData()
    }

    /**
     * Adds 0.25 to the shown radius only while it is at most 99.0, so 99.25 is the largest value
     * reachable this way. Example: 1.5 km becomes 1.75 and is drawn as 1750 m; in miles it is
     * drawn as 1.75 × 1.60934 × 1000 ≈ 2816 m.
     */
    private fun increaseRadius() {
        val radius = binding.titleText.text.toString().toDouble()
        if (radius <= 99.0) {
            val newRadius = radius + 0.25
            binding.titleText.setText(newRadius.toString())
            if (unitIndex == 0)
                addMarkerAndCircle(newRadius * 1000)
            else
                addMarkerAndCircle(newRadius * 1.60934 * 1000)
        }
    }

    /**
     * Never goes below 0.25: at or under that value the text is reset to 0.25 and the circle is
     * not redrawn. Example: 1.5 becomes 1.25, drawn as 1250 m, or about 2012 m in miles.
     */
    private fun decreaseRadius() {
        val radius = binding.titleText.text.toString().toDouble()
        if (radius <= 0.25) binding.titleText.setText("0.25") else {
            val newRadius = radius - 0.25
            binding.titleText.setText(newRadius.toString())
            if (unitIndex == 0) addMarkerAndCircle(newRadius * 1000)
            else addMarkerAndCircle(newRadius * 1.60934 * 1000)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun enableSafeZone() {
        val isPermissionPreviouslyGranted = AppSettings.sharedPrefs.getBoolean("isPermissionGranted",false)
        val gson: Gson = Gson()
        val json: String? = AppSettings.sharedPrefs.getString("sos_list", null)
        val sosTop: SOSTop? = gson.fromJson(json, SOSTop::class.java)
        // The box is unticked straight away, so only the permission callback below can leave it
        // ticked.
        binding.checkBox.setChecked(false)

        if (!GlobalMethods.isAdFreeOrPremium()) {
            openUpgradeScreen()
        }else {

            if (!isPermissionPreviouslyGranted) {
                startActivity(Intent(activity, PermissionDisclosureActivity::class.java))
            } else if (sosTop?.sosPojos.isNullOrEmpty()) GlobalMethods.applyStateChange(
                requireContext(),
                1
            )
            else {
                PermissionHelper.requestSmsAndAudioPermissions(requireActivity(), {
                    // The callback may arrive after the fragment is detached; binding and
                    // requireActivity are used only while it is added.
                    if (isAdded) {
                        // Checked with the listener detached, so onCheckedChanged does not run the
                        // enable flow again.
                        binding.checkBox.setOnCheckedChangeListener(null)
                        binding.checkBox.isChecked = true
                        binding.checkBox.setOnCheckedChangeListener(this)
                        requireActivity().startForegroundService(serviceIntent)
                        // These flags are set to true when the service starts, and saveData sets
                        // them back to false.
                        AppSettings.sharedPrefs.putBoolean("is_safe_zone_sms_sent", true)
                        AppSettings.sharedPrefs.putBoolean("is_back_in_safe_zone_sms_sent", true)
                    }
                })
            }

        }
    }

    /**
     * An empty address triggers another refresh when online or a no-internet toast when offline;
     * otherwise the text and its caption are shown.
     */
    private fun showAddress(address: String?) {
        if (address.isNullOrEmpty()) {
            if (connectivityHelper!!.hasInternetConnection()) refreshLocationData() else
                Toast.makeText(
                    activity,
                    requireContext().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT
                )
                    .show()
        } else {
            binding.subtitleText.text = address
            binding.subtitleText.visibility = View.VISIBLE
            binding.captionText.visibility = View.VISIBLE
        }
    }

    /**
     * On success the grant is recorded in preferences, which enableSafeZone reads; without it the
     * map is hidden and the permission panel is shown.
     */
    private fun checkLocationPermission() {
        if (PermissionHelper.arePermissionsGranted(
                requireContext(),
                *AppSettings.requiredPermissions
            )
        ) {
            AppSettings.sharedPrefs.putBoolean("isPermissionGranted", true)
            initializeMap()
        } else {
            mapFragment?.view?.visibility = View.GONE
            binding.panelThree.visibility = View.VISIBLE
        }
    }

    /**
     * getMapAsync calls onMapReady, so every call here rewires the map listeners, redraws the zone
     * and starts a new load timeout.
     */
    private fun initializeMap() {
        try {
            binding.panelThree.visibility = View.GONE
            binding.panelOne.visibility = View.GONE
            mapFragment?.view?.visibility = View.VISIBLE
            mapFragment!!.getMapAsync(this)
        } catch (ex: Exception) {
            Log.d("TAG", "initMap: " + ex.localizedMessage)
        }
    }

    /**
     * Converts the radius text to metres; an unparsable text falls back to 1500. Example: "1.5"
     * gives 1500 in kilometre mode and about 2414 in mile mode.
     */
    private fun getRadiusInMeters(): Double {
        return try {
            val radius = binding.titleText.text.toString().toDouble()
            if (unitIndex == 0) radius * 1000 else radius * 1000 * 1.60934
        } catch (ex: Exception) {
            ex.printStackTrace()
            1500.0
        }
    }

    /**
     * Runs from onCreateView before the checkbox listener is attached, so setting the checkbox
     * here does not run the enable or stop flow.
     */
    private fun restoreSavedState(view: View) {
        mapFragment = childFragmentManager.findFragmentById(R.id.fragment_map) as SupportMapFragment?
        lat = AppSettings.sharedPrefs.getString("safe_zone_lat", null)
        lng = AppSettings.sharedPrefs.getString("safe_zone_lng", null)
        checkLocationPermission()
        connectivityHelper = ConnectivityHelper(requireContext())
        val isContactIsSelected: Boolean = AppSettings.sharedPrefs.getBoolean(
            "pref_is_emergency_contact_selected", false
        )
        val isSafeZoneEnabled: Boolean = AppSettings.sharedPrefs.getBoolean(
            "is_safe_zone_enabled", false
        )
        val isSmsGranted: Boolean = PermissionHelper.isPermissionGranted(
            requireContext(),
            Manifest.permission.SEND_SMS
        )
        val isAdOrPremiumPurchased: Boolean = GlobalMethods.isAdFreeOrPremium()
        // The box shows as enabled only when the saved flag, a chosen contact, the SMS permission
        // and the ad-free or premium state all hold.
        binding.checkBox.isChecked =
            isSafeZoneEnabled && isContactIsSelected && isSmsGranted && isAdOrPremiumPurchased
        val locationRadius: String? =
            AppSettings.sharedPrefs.getString("locationRadius", "1.5")
        binding.titleText.setText(locationRadius)
        unitIndex = AppSettings.sharedPrefs.getInt("spinnerValue", 0)
        binding.spinner.setSelection(unitIndex)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ConstraintMediaBinding.inflate(inflater, container, false)
        val view = binding.root
        restoreSavedState(view)
        serviceIntent = Intent(requireContext(), MySafeZoneService::class.java)
        setMapVisibility()
        createLocationService()
         // Both launchers are registered here, before the fragment is started, as the Activity
         // Result API requires. Returning from location settings re-runs initializeMap whatever
         // the result.
         locationSettingsLauncher =
             registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                 initializeMap()
             }
        gpsResolutionLauncher =
             registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                 if (result.resultCode == Activity.RESULT_OK) {
                     LocationUtils.cancelGpsNotification(requireContext())
                     initializeMap()
                 } else LocationUtils.showGpsDialog(requireContext())
             }
        binding.spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // The new unit is applied to the number already shown, not converted, so 1.5 stays
                // 1.5 and is redrawn as 1500 m or about 2414 m.
                setUnitIndex(position)
                val radius = binding.titleText.text.toString().toFloat()
                if (position == 0) {
                    val meters = radius * 1000
                    addMarkerAndCircle(meters.toDouble())
                } else {
                    val miles = radius * 1.60934 * 1000
                    addMarkerAndCircle(miles.toDouble())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        binding.imageView.setOnClickListener({
            adjustZoomLevel(1)
        })
        binding.secondImageView.setOnClickListener({
            adjustZoomLevel(-1)
        })
        binding.avatarImage.setOnClickListener({
            increaseRadius()

        })
        binding.badgeImage.setOnClickListener({
            decreaseRadius()
        })
        binding.checkBox.setOnCheckedChangeListener(this)
        binding.actionButton.setOnClickListener({
            startActivity(Intent(activity, PermissionDisclosureActivity::class.java))
        })
        binding.secondaryButton.setOnClickListener({
            openInternetSettings()
        })
        binding.subtitleText.setOnClickListener({
            showAddressWithEllipsis()
        })
        // Opens the system location settings through locationSettingsLauncher, so returning from
        // them reloads the map.
        binding.footerText.setOnClickListener({
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            locationSettingsLauncher.launch(intent)
        })
        return view
    }

    /**
     * A toast with the full address appears only when the last line of the text was ellipsized;
     * before the first layout pass the layout is null and nothing happens.
     */
    private fun showAddressWithEllipsis() {
        val text = binding.subtitleText
        val layout = text.layout
        if (layout != null) {
            val lineCount = layout.lineCount
            if (lineCount > 0) {
                val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
                if (ellipsisCount > 0) {
                    Toast.makeText(activity, binding.subtitleText.text, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Adds the step to the current zoom but caps it only at the map's maximum. Example: zoom 12
     * with +1 animates to 13; at the maximum, +1 keeps the zoom unchanged.
     */
    private fun adjustZoomLevel(value: Int) {
        if (mGoogleMap != null) {
            zoomLevel = (mGoogleMap!!.cameraPosition.zoom + value).coerceAtMost(mGoogleMap!!.maxZoomLevel)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared GPS dialog is dismissed here so it does not stay on screen after this view is
        // gone.
        LocationUtils.dialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun setUnitIndex(unitIndex: Int) {
        this.unitIndex = unitIndex
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().title = getString(R.string.safe_zone)
    }

    /**
     * Any new position replaces the zone centre and reloads the map, which redraws the circle
     * there.
     */
    override fun onLocationChanged(location: Location) {
        lat = location.latitude.toString()
        lng = location.longitude.toString()
        initializeMap()
    }

    override fun onProviderEnabled(provider: String) {
        Log.d("Latitude", "enable")
    }

    override fun onProviderDisabled(provider: String) {
        Log.d("Latitude", "disable")
    }

    /**
     * Receives the fused client's last known location; a null result is ignored and the map keeps
     * waiting.
     */
    override fun onSuccess(location: Location?) {
        if (location != null) {
            lat = location.latitude.toString()
            lng = location.longitude.toString()
            initializeMap()
        }
    }

    /**
     * Created in onMapReady; both showLoadedMap and onMapLoadTimeout remove it from the handler.
     */
    private var timeoutRunnable: Runnable? = null
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            // Enabling the my-location layer throws SecurityException without location permission;
            // the catch below logs it and the rest of the setup is skipped.
            googleMap.isMyLocationEnabled = true
            googleMap.setOnMapLoadedCallback(this)
            googleMap.setOnCameraIdleListener(this)
            googleMap.setOnMapClickListener(this)
            googleMap.setOnCameraMoveListener(this)
            googleMap.setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener {
                // Setting the time 500 ms ahead makes onCameraIdle skip redraws for about one
                // second while the camera moves to the user's position.
                lastCameraUpdateTime = SystemClock.elapsedRealtime() + 500
                if (!LocationUtils.isGpsEnabled(
                        requireContext()
                    )
                ) {
                    LocationUtils.checkGpsEnabled(
                        requireContext(),
                        { this.onLocationRetry() },
                        {
                            this.launchGpsResolution(
                                it as ResolvableApiException
                            )
                        })
                } else {
                    if (!connectivityHelper!!.hasInternetConnection()) {
                        Toast.makeText(
                            activity,
                            requireContext().getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (binding.subtitleText.text == requireContext().getString(R.string.loading_location_text)) {
                        refreshLocationData()
                    }
                }
                // Returning false keeps the map's default behaviour of moving the camera to the
                // current location.
                false
            })
            mGoogleMap = googleMap

            // With no saved or known position, the current location is requested only when GPS is
            // on; otherwise the GPS panel is shown.
            if (lat == null && lng == null) {

                if (!LocationUtils.isGpsEnabled(
                        requireContext()
                    )
                ) {
                    binding.panelTwo.visibility = View.VISIBLE
                } else {
                    binding.panelTwo.visibility = View.GONE
                    requestForCurrentLocation()
                }
            } else {
                binding.subtitleText.visibility = View.VISIBLE
                binding.captionText.visibility = View.VISIBLE
                binding.imageView.visibility = View.VISIBLE
                binding.secondImageView.visibility = View.VISIBLE
                addMarkerAndCircle(getRadiusInMeters())
                refreshLocationData()
            }
            // If onMapLoaded has not arrived within 3 seconds, onMapLoadTimeout decides whether to
            // show the offline panel.
            timeoutRunnable = Runnable { onMapLoadTimeout() }
            handler.postDelayed(timeoutRunnable!!, 3000L)
        } catch (ex: SecurityException) {
            Log.d("TAG", "onMapReady: " + ex.localizedMessage)
        }
    }

    override fun onMapLoaded() {
        showLoadedMap()
    }

    /**
     * An address refresh already running makes this call return; a finished one is replaced.
     */
    private fun refreshLocationData() {
         try {
             if (geocodingJob?.isActive == true) return
            geocodingJob?.cancel()
             geocodingJob =
                 lifecycleScope.launch(DispatcherProvider.primaryDispatcher) {
                     if (safeZoneLatLng == null) return@launch
                     // Views are changed only inside serialDispatcher contexts, while the job
                     // itself runs on primaryDispatcher.
                     withContext(DispatcherProvider.serialDispatcher) {
                         binding.progressBar.visibility = View.VISIBLE
                     }
                     val address = async {
                         try {

                             requireContext().getString(R.string.loading_location_text)
                         } catch (e: Exception) {
                             requireContext().getString(R.string.loading_location_text)
                         }
                     }.await()
                     withContext(DispatcherProvider.serialDispatcher) {
                         binding.progressBar.visibility = View.GONE
                         showAddress(address)
                     }
                 }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // checkLocationPermission below reloads the map on every resume while permissions are
        // granted.
        AppSettings.setLocationEnabled(false)
        checkLocationPermission()
        (requireContext() as NavigationMainActivity).setDrawerEnabled(true)
        // If location permission was withdrawn while the zone was saved as enabled, unticking the
        // box runs onCheckedChanged, which stops the service.
        if (!PermissionHelper.hasLocationPermissions(requireContext())) {
            if (AppSettings.sharedPrefs.getBoolean("is_safe_zone_enabled", false)) {
                binding.checkBox.isChecked = false
            }
        }
    }

    override fun onPause() {
        // saveData runs before the radius and unit are stored; together they are what
        // restoreSavedState reads back.
        saveData()
        AppSettings.sharedPrefs.putString("locationRadius", binding.titleText.text.toString())
        AppSettings.sharedPrefs.putInt(
            "spinnerValue", unitIndex
        )
        SubscriptionFeatures.setMode(0)
        super.onPause()
    }


    private fun launchGpsResolution(resolutionException: ResolvableApiException) {
        LocationUtils.startResolution(gpsResolutionLauncher, resolutionException)
    }

    private fun onLocationRetry() {
        requestForCurrentLocation()
    }



    /**
     * Acts only when the map has not finished loading and there is no internet: it hides the map
     * and zoom buttons and shows the offline panel. A slow load while online leaves the screen
     * unchanged.
     */
    private fun onMapLoadTimeout() {
        if (!isMapLoaded) {
            // No internet connection found
            if (!connectivityHelper!!.hasInternetConnection()) {
                // Hide the map fragment since we cannot show it
                mapFragment?.view?.visibility = View.GONE
                binding.imageView.visibility = View.GONE
                binding.secondImageView.visibility = View.GONE
                binding.panelOne.visibility = View.VISIBLE
            }
        }
        // Cancel any pending timeout handlers
        handler.removeCallbacks(timeoutRunnable!!)
    }

    /**
     * A change within DEBOUNCE_TIME of the last accepted one is reverted and ignored; otherwise
     * ticking runs enableSafeZone and unticking stops the service.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val currentTimestamp = System.currentTimeMillis()

        // Check if enough time has passed since the last onCheckedChanged event
        if (currentTimestamp - lastCheckChangedTimestamp < DEBOUNCE_TIME) {
            binding.checkBox.isChecked = !isChecked
            return
        }

        lastCheckChangedTimestamp = currentTimestamp
        if (isChecked) enableSafeZone()
        else {
            requireActivity().stopService(serviceIntent)
        }
    }

    private fun createLocationService() {
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(
            requireContext()
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onMapClick(latLng: LatLng) {
        lat = latLng.latitude.toString()
        lng = latLng.longitude.toString()
        addMarkerAndCircle(getRadiusInMeters())
        refreshLocationData()
    }

    override fun onCameraMove() {}

    override fun onCameraIdle() {
        // The coordinates follow the camera target even when the redraw below is skipped.
        lat = mGoogleMap!!.cameraPosition.target.latitude.toString()
        lng = mGoogleMap!!.cameraPosition.target.longitude.toString()
        // Skip updates that follow the previous one too closely
        if (SystemClock.elapsedRealtime() - lastCameraUpdateTime < 500L) return
        lastCameraUpdateTime = SystemClock.elapsedRealtime()
        addMarkerAndCircle(getRadiusInMeters())
        refreshLocationData()
    }

    /**
     * Uses the last known location from the fused client, delivered to onSuccess; a
     * SecurityException from missing permission is logged.
     */
    private fun requestForCurrentLocation() {
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                requireContext()
            )
            fusedLocationClient?.lastLocation?.addOnSuccessListener(this)
            Handler(Looper.getMainLooper()).postDelayed({
                fetchLocationOnceAvailable()
            }, 2000)
        } catch (ex: SecurityException) {
            Log.d("TAG", "requestForCurrentLocation: " + ex.localizedMessage)
        }
    }

    private fun fetchLocationOnceAvailable() {
        fusedLocationClient!!.lastLocation.addOnSuccessListener { location: Location? ->
        }
    }

    /**
     * At creation the map is visible only when both saved coordinates exist.
     */
    private fun setMapVisibility() {
        mapFragment?.view?.visibility =
            if (lng != null && lat != null) View.VISIBLE else View.GONE
    }

    /**
     * The cast requires the host activity to be NavigationMainActivity.
     */
    private fun openUpgradeScreen() {
        AppSettings.setLocationEnabled(true)
        // NavigationMainActivity returns to this screen from the upgrade screen on returnToSafeZone 1.
        AppSettings.returnToSafeZone = 1
        val activity = requireContext() as NavigationMainActivity
        activity.openHomeFragment()
    }

    private fun openInternetSettings() {
        // Android 10 and later get the internet connectivity panel; older versions open the data
        // roaming settings.
        val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
        else Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
        requireContext().startActivity(intent)
    }

    /**
     * The enabled flag is always stored, but coordinates are stored only when the box is ticked,
     * the device is online and the map has loaded; otherwise a toast appears and earlier saved
     * coordinates stay.
     */
    private fun saveData() {
        if (binding.checkBox.isChecked) {
            // Validate checks
            if (!connectivityHelper!!.hasInternetConnection()) showMessage(R.string.no_internet_connection)
            else if (!isMapLoaded) showMessage(R.string.map_not_properly_loaded_text)
            else {
                AppSettings.sharedPrefs.putString("safe_zone_lat", lat)
                AppSettings.sharedPrefs.putString("safe_zone_lng", lng)
            }
        }
        // The radius is stored only when the offline panel is hidden.
        if (binding.panelOne.visibility == View.GONE) AppSettings.sharedPrefs.putLong(
            "safe_zone_circle_radius", getRadiusInMeters().toLong()
        )
        AppSettings.sharedPrefs.putBoolean("is_safe_zone_enabled", binding.checkBox.isChecked)
        // Both SMS flags are reset to false on every save, whatever the checkbox state.
        AppSettings.sharedPrefs.putBoolean("is_safe_zone_sms_sent", false)
        AppSettings.sharedPrefs.putBoolean("is_back_in_safe_zone_sms_sent", false)
    }

    private fun showMessage(@StringRes messageResId: Int) {
        Toast.makeText(
            requireContext(),
            requireContext().getString(messageResId),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Converts metre offsets to degree offsets on a sphere of radius 6,366,198 m, where one degree
     * of latitude is about 111,111 m; addMarkerAndCircle uses it to find the corners of the
     * circle's bounding box.
     */
    companion object LatLngOffsets {
        /**
         * Returns a LatLng offset from [origin] by [northMeters] north and [eastMeters] east.
         */
        private fun offset(origin: LatLng, northMeters: Double, eastMeters: Double): LatLng {
            // The east offset depends on latitude because longitude lines converge towards the
            // poles; the north offset does not.
            val deltaLongitude = metersToLongitudeDegrees(eastMeters, origin.latitude)
            val deltaLatitude = metersToLatitudeDegrees(northMeters)

            return LatLng(
                origin.latitude + deltaLatitude,
                origin.longitude + deltaLongitude
            )
        }

        private fun metersToLatitudeDegrees(meters: Double): Double {
            val earthRadiusMeters = 6_366_198.0
            // Example: 1500 m gives 1500 / 6,366,198 ≈ 0.0002356 rad, about 0.0135 degrees.
            return Math.toDegrees(meters / earthRadiusMeters)
        }

        private fun metersToLongitudeDegrees(meters: Double, latitude: Double): Double {
            val earthRadiusMeters = 6_366_198.0
            // Dividing by the cosine widens the degree offset away from the equator. Example: 1500
            // m at latitude 60 gives 0.0135 / 0.5 = 0.027 degrees; at the poles the cosine is zero
            // and the result is not finite.
            return Math.toDegrees(meters / (cos(Math.toRadians(latitude)) * earthRadiusMeters))
        }
    }

}
