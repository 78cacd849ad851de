package app.fragment

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.commoncodelibrary.dialogs.PermissionDialogHelper
import com.example.commoncodelibrary.utils.ConnectivityHelper
import com.example.commoncodelibrary.utils.DispatcherProvider
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.activity.PermissionDisclosureActivity
import com.myapplication.activity.SOSCountdownActivity
import com.myapplication.pojo.SOSTop
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.LocationUtils
import app.core.PermissionHelper
import app.core.SmsManagerUtils
import app.core.SubscriptionFeatures
import app.ui.binding.ScrollMenuBinding
import app.permission.PermissionAwareFragment
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.Locale

open class HomeFragment : Fragment(), PermissionAwareFragment {

    private var smsPromptShown = false
    private var notificationPromptShown = false

    private lateinit var gpsResolutionLauncher: ActivityResultLauncher<IntentSenderRequest>
    private var gpsPromptShown = false
    private var emergencyPending = false
    private var lastEmergencyTime = 0L

    private val locationHelper by lazy { ConnectivityHelper(requireContext()) }

    private val emergencyCooldownMs = 5000L

    lateinit var binding: ScrollMenuBinding

    private var resolvedCountry: String? = null
    private var countryResolved = false

    private var latitude = ""
    private var longitude = ""
    private var lastAddress = ""
    private var ambulanceNumber = ""
    private var policeNumber = ""
    private var fireNumber = ""
    private var disclosureShown = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ScrollMenuBinding.inflate(layoutInflater, container, false)
        requireActivity().setTitle(R.string.title_home)
        (requireActivity() as NavigationMainActivity).setDrawerEnabled(false)

        detectCountryAsync()

        binding.optionOneButton.isEnabled = true
        gpsPromptShown = false

        gpsResolutionLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                // The result can arrive after the fragment is detached. The check prevents
                // requireContext from throwing in that case.
                if (isAdded) {
                    SmsManagerUtils.vibrateDevice(requireContext())
                }
            } else {
                LocationUtils.showGpsDialog(requireContext())
            }
        }


        setupClickListeners()

        // Get last address fetched from geocoder
        lifecycleScope.launch(AppSettings.backgroundDispatcher) {
            // The cached address is loaded only when offline. When online, lastAddress is set by
            // fetchAddress once a location fix arrives.
            if (locationHelper.hasInternetConnection().not()) {
                val lastAddress =
                    AppSettings.sharedPrefs.getString("last_address", "null") ?: "null"
                withContext(AppSettings.dispatcher) {
                    this@HomeFragment.lastAddress = lastAddress
                    addressTextUpdate(lastAddress.takeIf { it != "null" })
                }
            }
        }


        return binding.root
    }

    private fun dialNumber(number: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:${number.trim()}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            Log.d("TAG", "exception: ${e.localizedMessage}")
        }
    }

    private fun detectCountryAsync() {
        if (context == null) return

        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper runs detection after onCreateView returns, so the view
        // binding already exists when the UI is updated.
        handler.post { detectCountry() }


    }

    private fun detectCountry() {
        var countryIsoCode: String?

        try {
            val tm = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            countryIsoCode = tm.networkCountryIso
        } catch (ex: Exception) {
            countryIsoCode = Locale.getDefault().language
        }

        // Below API 28 the country comes from the default locale and the telephony result is
        // discarded. From API 28 on, the network ISO is used even when the catch above filled it
        // with a language code.
        val countryCodeValue = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Locale.getDefault().country
        } else {
            countryIsoCode
        }

        // A locale built with "en" and an ISO region gives the English display name of the
        // country, for example "FR" gives "France". Lookup in the emergency file is by that name,
        // compared without regard to case.
        val locale = Locale("en", countryCodeValue)
        var countryName = locale.getDisplayCountry(locale)
        // A blank name happens when the code is empty or unknown. In that case the saved country
        // name is used, or if none is saved, the English name of the configuration's region.
        if (countryName.isNullOrBlank()) {
            countryName = AppSettings.sharedPrefs.getString(
                "country_name",
                Locale("en", resources.configuration.locales[0].country).getDisplayCountry(Locale.ENGLISH)
            )
        }

        // Both fallbacks above return a non-null value, so the !! holds.
        loadCountryEmergencyNumbers(countryName!!)
    }

    private fun loadCountryEmergencyNumbers(country: String) {
        // Stops unless the fragment is attached and no country has been resolved yet, or the name
        // is non-empty and differs from the last matched one, ignoring case. Once resolved, a
        // repeat of the same country returns before the file is read again.
        if (!(isAdded && !countryResolved || country.isNotEmpty() && !country.equals(resolvedCountry, true))) return

        try {
            val jsonString = GlobalMethods.readEmergencyContactsJson(requireActivity())
            val jsonArray = JSONArray(jsonString)
            val required = country.lowercase()

            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                val cc = obj.getString("Country").lowercase()
                if (cc.equals(required, true)) {
                    ambulanceNumber = obj.getString("Ambulance")
                    policeNumber = obj.getString("Police")
                    fireNumber = obj.getString("Fire")
                    updateEmergencyNumbersUi()
                    countryResolved = true
                    resolvedCountry = cc
                    SentryLogcatAdapter.d("countryCodeValue", "countryCodeValue $cc")

                    break
                }
            }
            // No entry for the country: the saved numbers are still shown and dialled.
            if (!countryResolved) updateEmergencyNumbersUi()
        } catch (e: Exception) {
            SentryLogcatAdapter.d("countryCodeValue", "countryCodeValue error  ${e.message}")

            e.printStackTrace()
        }
    }

    private fun updateEmergencyNumbersUi() {

        // Saved service numbers take precedence over the values just read from the country file.
        // Those values serve only as defaults when no number is saved. The !! depends on getString
        // returning its default, which is non-null here.
        ambulanceNumber = AppSettings.sharedPrefs.getString("emergency_service_no_ambulance", ambulanceNumber)!!
        policeNumber = AppSettings.sharedPrefs.getString("emergency_service_no_police", policeNumber)!!
        fireNumber = AppSettings.sharedPrefs.getString("emergency_service_no_fire", fireNumber)!!

        if (!isAdded) return
        // An empty number is shown as no text rather than as an empty string.
        binding.labelFour.text = ambulanceNumber.ifEmpty { null }
        binding.labelSix.text = policeNumber.ifEmpty { null }
        binding.labelFive.text = fireNumber.ifEmpty { null }
    }

    private fun handleMainButtonClick() {
        val buttonText = binding.optionOneButton.text.toString()
        // The button's action is chosen by comparing its current label. onResume sets that label
        // according to the location permission.
        if (buttonText == resources.getString(R.string.enable_location)) {
            // Show the permission disclosure
            requireActivity().startActivity(
                Intent(activity, PermissionDisclosureActivity::class.java)
            )
        } else if (buttonText == resources.getString(R.string.i_am_fine_now)) {
            // Check internet
            if (locationHelper.hasInternetConnection()) {
                // Coordinates are set only by fetchAddress. Until a first fix arrives, tapping
                // this button shares nothing, and the button stays disabled until onResume.
                if (latitude.isNotEmpty() && longitude.isNotEmpty()) {
                    val messageText =
                        getString(R.string.i_am_at) + lastAddress + "\n" + LocationUtils.buildMapsUrl(
                            latitude, longitude
                        )
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, messageText.trim())
                        type = "text/plain"
                    }
                    startActivity(
                        Intent.createChooser(
                            sendIntent, getString(R.string.share_via)
                        )
                    )
                    binding.optionOneButton.isEnabled =
                        true // re-enable after sending
                }
            } else {
                showLastLocation()
            }

        } else if (buttonText == resources.getString(R.string.attention_needed)) {
            // Open app settings directly
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:com.call_for_help")
            }
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        binding.optionOneButton.isEnabled = true
        binding.optionOneButton.isClickable = true
        // These global flags are reset every time the screen becomes visible, so prompts tracked
        // through them can appear again.
        AppSettings.permissionsGranted = false
        AppSettings.rationaleShown = false
        AppSettings.dialogShown = false
        AppSettings.syncing = false
        if (!GlobalMethods.isPlayServicesAvailable(requireActivity())) {
            GlobalMethods.showConfirmDialog(requireActivity())
        }

        // The saved flag always reflects the live permission state at resume. Other screens and
        // sendEmergencyIfAllowed read this flag instead of checking the permission directly.
        AppSettings.sharedPrefs.putBoolean(
            "isPermissionGranted", PermissionHelper.hasLocationPermissions(requireContext())
        )
        if (AppSettings.sharedPrefs.getBoolean("isPermissionGranted", false)) {

            binding.optionSevenButton.visibility = View.VISIBLE
            binding.optionOneButton.text = resources.getString(R.string.i_am_fine_now)
            binding.labelSeven.text = resources.getString(R.string.i_am_at_rest)
            try {
                startLocationUpdates()
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            }
        } else {
            binding.optionSevenButton.visibility = View.GONE
            binding.optionOneButton.text = resources.getString(R.string.enable_location)
            binding.labelSeven.text = resources.getString(R.string.i_am_at_rest)
            binding.labelTwo.text = resources.getString(R.string.enable_location_services)

        }

        // only check for user that are premium
        if (GlobalMethods.isPremiumUser()) {
            checkBackgroundPermissions()
        }

        saveEmergencyContactState()

        // The upgrade screen is shown once for each request, because the mode is reset to 0 right
        // after it is opened.
        if (SubscriptionFeatures.getMode() > 0) {
            (requireActivity() as NavigationMainActivity).showFragment(
                getString(R.string.upgrade_plan), UpgradeFragment()
            )
            SubscriptionFeatures.setMode(0)
        }
    }

    private fun saveEmergencyContactState() {
        NavigationMainActivity.selectedContacts.clear()
        val gson = Gson()
        val sosContacts = gson.fromJson(
            AppSettings.sharedPrefs.getString("sos_list", null),
            SOSTop::class.java
        )

        // An absent or unparsable "sos_list" counts as no contacts selected. The !! fails if a
        // stored SOSTop has a null list.
        val list = if (sosContacts != null) sosContacts.sosPojos else mutableListOf()
        AppSettings.sharedPrefs.putBoolean(
            "pref_is_emergency_contact_selected", list!!.isNotEmpty()
        )

    }

    private fun startLocationUpdates() {

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // A fix is requested every 3000 ms at high accuracy. Each call creates a new callback and
        // registers it again, and no removal is shown.
        val request = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, 3000L
        ).setMinUpdateIntervalMillis(3000L).setMaxUpdateDelayMillis(3000L).build()

        // The GPS resolution prompt is shown at most once per view creation. onCreateView clears
        // gpsPromptShown and nothing else in this class does.
        if (!LocationUtils.isGpsEnabled(requireContext()) && !gpsPromptShown) {
            gpsPromptShown = true
            LocationUtils.checkGpsEnabled(requireContext(), {}) { intentSenderRequest ->
                LocationUtils.startResolution(gpsResolutionLauncher, intentSenderRequest as ResolvableApiException)
            }
        }

        val locationCallback = object : LocationCallback() {

            override fun onLocationAvailability(availability: LocationAvailability) {
            }

            override fun onLocationResult(locationResult: LocationResult) {
                // Every location in a batch is geocoded in turn. The coordinates and saved address
                // end up from the last one.
                for (location in locationResult.locations) {
                    fetchAddress(location)
                }
            }
        }

        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.requestLocationUpdates(
                request, locationCallback, Looper.getMainLooper()
            )
        } else {
            return
        }

    }

    private fun fetchAddress(location: Location) {
        // Results can arrive after detach, and requireContext and getString below need an attached
        // fragment.
        if (!isAdded) return

        this@HomeFragment.latitude = location.latitude.toString()
        this@HomeFragment.longitude = location.longitude.toString()

        lifecycleScope.launch(DispatcherProvider.primaryDispatcher) {

            val address = async {
                reverseGeocodeCoroutine(location)
            }.await()

            // When geocoding returns null, the raw latitude and longitude become the address text,
            // so a value is always saved.
            val finalAddress =
                address ?: "${getString(R.string.lat_id)} ${location.latitude}\n${getString(R.string.lng_id)} ${location.longitude}"

            withContext(DispatcherProvider.serialDispatcher) {
                // Saving (in locationTextUpdate) comes before showing because showLastLocation reads
                // the coordinates back from prefs, not from location.
                locationTextUpdate(finalAddress, location)
                showLastLocation()
            }
        }
    }

    private fun saveLastLocation(address: String, location: Location) {
        lastAddress = address
        AppSettings.sharedPrefs.putLong("last_location_time", System.currentTimeMillis())
        AppSettings.sharedPrefs.putString("last_address", lastAddress)
        AppSettings.sharedPrefs.putString(
            "last_location_latitude", LocationUtils.formatCoordinate(location.latitude)
        )
        AppSettings.sharedPrefs.putString(
            "last_location_longitude", LocationUtils.formatCoordinate(location.longitude)
        )
    }

    /*
     * Shows the resolved address in labelThree. A null title triggers showLastLocation instead.
     * locationTextUpdate updates the text and saves the result only while the fragment is resumed.
     * reverseGeocodeCoroutine suspends on LocationUtils with the location's coordinates.
     */
    private fun addressTextUpdate(title: String?) {

        title?.let {
            binding.labelThree.text = it
        } ?: kotlin.run {
            showLastLocation()
        }
    }

    // callback of address
    private fun locationTextUpdate(title: String, location: Location) {
        // only while the fragment is resumed
        if (isResumed) {
            binding.labelThree.text = title

            saveLastLocation(title, location)
        }
    }

    private suspend fun reverseGeocodeCoroutine(location: Location) =
        LocationUtils.reverseGeocode(requireActivity(), location.latitude, location.longitude)

    private fun checkBackgroundPermissions() {
        val hasBgFeature = AppSettings.sharedPrefs.getBoolean("is_scheduler_enabled", false) || AppSettings.sharedPrefs.getBoolean("is_safe_zone_enabled", false)
        val locationOk =
            PermissionHelper.hasLocationPermissions(requireContext())

        if (hasBgFeature) {
            requestMissingPermissions()
        }

        val notificationsOk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.hasNotificationPermission(requireContext())
        } else true

        val smsOk = PermissionHelper.hasSmsPermission(requireContext())
        // The disclosure screen opens at most once for each fragment instance, and only when a
        // background feature is on, SMS and notifications are granted, but location is not.
        if (smsOk && notificationsOk && hasBgFeature && !locationOk && !disclosureShown) {
            disclosureShown = true
            startActivity(
                Intent(
                    requireActivity(), PermissionDisclosureActivity::class.java
                )
            )
        } else if (!locationOk && disclosureShown) {
            disableSchedulerAndSafeZone()
        }
    }

    // Asks for SMS and then notification permission, prompting only on every other call
    private fun requestMissingPermissions() {
        if (!PermissionHelper.hasSmsPermission(requireContext())) {
            if (smsPromptShown) {
                smsPromptShown = false
            } else {
                smsPromptShown = true
                // The SMS branch returns here, so notification permission is checked only once SMS
                // is granted.
                PermissionHelper.requestSmsPermission(requireActivity(), {})
            }
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.hasNotificationPermission(requireContext())) {
                if (notificationPromptShown) {
                    notificationPromptShown = false
                } else {
                    notificationPromptShown = true
                    (activity as NavigationMainActivity).requestNotificationPermission()
                }
            }
        }
    }

    open fun replaceFragment(fragment: Fragment?) {
        val transaction =
            requireActivity().supportFragmentManager.beginTransaction()
        // The fragment must not be null. The !! throws if it is.
        transaction.replace(R.id.content_frame, fragment!!)
        transaction.commit()
    }

    override fun onPermissionResult(isPermanentlyDenied: Boolean) {
        PermissionHelper.showSmsRationaleDialog(
            requireActivity(),
            isPermanentlyDenied
        )
    }

    override fun onCancel() {}


    private fun disableSchedulerAndSafeZone() {
        AppSettings.sharedPrefs.putBoolean("is_scheduler_enabled", false)
        AppSettings.sharedPrefs.putBoolean("is_safe_zone_enabled", false)

    }

    private fun showShareDialog() {
        val builder =
            AlertDialog.Builder(requireActivity())
        val view: View = View.inflate(context, R.layout.dialog_share, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val googleMaps = view.findViewById<TextView>(R.id.messages)
        val bingMaps = view.findViewById<TextView>(R.id.email)
        val openInMaps = view.findViewById<TextView>(R.id.share)
        googleMaps.setOnClickListener {
            openMapLink(resources.getString(R.string.google_maps))
            dialog.dismiss()
        }
        bingMaps.setOnClickListener {
            openMapLink(resources.getString(R.string.bing_maps))
            dialog.dismiss()
        }
        openInMaps.setOnClickListener {
            openMapLink(resources.getString(R.string.open_in_maps))
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun openMapLink(linkName: String) {
        // The spaces are part of the URI text. If the maps app is not installed, the web URL
        // carries only the label and no coordinates.
        val uri = "geo: $latitude,$longitude ?q=$linkName "
        try {
            val intentGoogle = Intent(
                Intent.ACTION_VIEW, Uri.parse(uri)
            )
            intentGoogle.setPackage("com.google.android.apps.maps")
            requireActivity().startActivity(intentGoogle)
        } catch (e: Exception) {
            requireActivity().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?q=$linkName")
                )
            )
        }
    }

    private fun sendEmergencyIfAllowed() {
        val hasPermissions = AppSettings.sharedPrefs.getBoolean("isPermissionGranted", false)
        if (!hasPermissions) {
            startActivity(
                Intent(context, PermissionDisclosureActivity::class.java)
            )
        } else {
            val gson = Gson()
            val sosContacts = gson.fromJson(
                AppSettings.sharedPrefs.getString("sos_list", null), SOSTop::class.java
            )
            // Without a saved contact list, or with an empty one, the main menu opens instead of
            // an alert. The !! fails if a stored list is null.
            if (sosContacts == null || sosContacts.sosPojos!!.isEmpty()) {
                openMainMenu()
            } else {
                PermissionHelper.requestContactsPermission(requireActivity(), {
                    sendEmergencyAlert()
                })
            }
        }
    }

    private fun openMainMenu() {
        (context as NavigationMainActivity).openFragmentAndReset()
    }

    private fun showLastLocation() {
        val lat = AppSettings.sharedPrefs.getString("last_location_latitude", "")
        val lng = AppSettings.sharedPrefs.getString("last_location_longitude", "")
        val labelName =
            "${resources.getString(R.string.lat_id)}: $lat \n ${resources.getString(R.string.lng_id)}: $lng"
        binding.labelTwo.text = labelName
    }

    private fun sendEmergencyAlert() {
        // Notification permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.hasNotificationPermission(requireContext())) {
            PermissionDialogHelper.INSTANCE.showSecondDeniedDialog(
                requireActivity(),
                getString(R.string.notification_permission),
                getString(R.string.dynamic_permisson_text),
                getString(R.string.dynamic_text_part) + "${getString(R.string.app_name)}",
                getString(R.string.ok_got_it),
                getString(R.string.cancel)
            ) {
                sendEmergencyIfAllowed()
            }

            return
        }

        // Countdown
        if (!emergencyPending) {
            startActivity(Intent(context, SOSCountdownActivity::class.java))
            return
        }
        emergencyPending = false

        // Message
        val rawTemplate = AppSettings.sharedPrefs.getString(
            "emergency_text_message", getString(R.string.default_message_template)
        ).takeIf { !it.isNullOrBlank() } ?: getString(R.string.default_message_template)
        val message = GlobalMethods.buildMessageWithLocation(
            requireContext(), rawTemplate
        ) ?: ""

        // Rate limit
        val now = System.currentTimeMillis()
        // Drops a send that falls within 5000 ms of the last accepted one. With lastEmergencyTime
        // 10_000, a call at 14_999 returns and one at 15_001 sends. The first call always passes,
        // because lastEmergencyTime starts at 0.
        if (now - lastEmergencyTime <= emergencyCooldownMs) return
        lastEmergencyTime = now

        // Send
        SmsManagerUtils.sendToAllContacts(
            requireContext(), message
        )
    }

    private fun setupClickListeners() {
        binding.optionOneButton.setOnClickListener {
            // The button is disabled before it is handled to block repeated taps. Only the share
            // path and onResume enable it again.
            binding.optionOneButton.isEnabled = false
            binding.optionOneButton.isClickable = false
            handleMainButtonClick()
        }
        binding.optionFourButton.setOnClickListener { dialNumber(ambulanceNumber) }
        binding.optionEightButton.setOnClickListener { dialNumber(policeNumber) }
        binding.optionTwoButton.setOnClickListener { dialNumber(fireNumber) }
        binding.optionSixButton.setOnClickListener { showShareDialog() }
        binding.optionThreeButton.setOnClickListener { sendEmergencyIfAllowed() }
        binding.optionFiveButton.setOnClickListener { replaceFragment(SchedulerFragment()) }
        binding.optionNineButton.setOnClickListener { replaceFragment(SosFragment()) }
        binding.optionTenButton.setOnClickListener { replaceFragment(SafeZoneMapFragment()) }
        binding.optionSevenButton.setOnClickListener {
            // Setting the flag before the call lets sendEmergencyAlert skip the countdown and send
            // straight away. The other SOS button leaves the flag unset, so it always goes through
            // the countdown first.
            emergencyPending = true
            sendEmergencyIfAllowed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LocationUtils keeps the GPS dialog in a shared field. Dismissing it when the view is
        // destroyed keeps it from outliving this screen.
        val dialog = LocationUtils.dialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        AppSettings.homeVisible = false
    }

}
