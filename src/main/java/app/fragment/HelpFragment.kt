/*
 * Lets the user view and edit the ambulance, fire and police numbers. When the view is created,
 * default numbers for the detected country come from the bundled emergency_contacts.json, values
 * saved in AppSettings override them, and the result fills the three fields. A pick button records
 * its target in pickTarget, asks for contacts access and launches the phone picker, and the picked
 * number goes into the field that pickTarget names. onPause writes all three fields back to the
 * same preference keys.
 */
package app.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.core.AppSettings
import app.core.PermissionHelper
import app.ui.binding.EmergencyNumbersBinding
import com.myapplication.activity.NavigationMainActivity
import org.json.JSONArray
import java.nio.charset.StandardCharsets
import java.util.Locale

class HelpFragment : Fragment() {

    private lateinit var _binding: EmergencyNumbersBinding
    private var ambulanceNumber = ""
    private var policeNumber = ""
    private var fireNumber = ""
    /**
     * The codes are 1 for ambulance, 2 for fire and 3 for police, matching setNumberForTarget. The
     * value must be set before the picker opens because the result callback reads it.
     */
    private var pickTarget = 1
    /**
     * The launcher is registered while the fragment is constructed, which the Activity Result API
     * requires. A cancelled pick or a result without data is ignored.
     */
    private val contactPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let(::readPhoneNumber)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflation must come before detectCountryAndLoad, which writes into the binding's fields,
        // and any use of the lateinit _binding before this point throws.
        _binding = EmergencyNumbersBinding.inflate(layoutInflater, container, false)

        detectCountryAndLoad()

        setupClickListeners()
        return _binding.root
    }

    // stores the edited numbers
    override fun onPause() {
        super.onPause()
        saveNumber(
            _binding.etAmbulance.text.toString(),
            "emergency_service_no_ambulance"
        )
        saveNumber(
            _binding.etFire.text.toString(),
            "emergency_service_no_fire"
        )
        saveNumber(
            _binding.etPolice.text.toString(),
            "emergency_service_no_police"
        )

    }

    // enables the navigation drawer of the host activity
    override fun onResume() {
        super.onResume()
        (requireActivity() as NavigationMainActivity).setDrawerEnabled(true)
    }

    private fun saveNumber(number: String, key: String) {
        // An empty field is stored as null rather than as an empty string.
        if (number.isEmpty()) {
            AppSettings.sharedPrefs.putString(
                key,
                null
            )
            return
        }
        AppSettings.sharedPrefs.putString(
            key,
            number
        )
    }

    private fun setupClickListeners() {
        _binding.btnPickAmbulance.setOnClickListener {
            requestPickFor(1)
        }

        _binding.btnPickFire.setOnClickListener {
            requestPickFor(2)
        }

        _binding.btnPickPolice.setOnClickListener {
            requestPickFor(3)
        }
    }

    private fun requestPickFor(target: Int) {
        pickTarget = target
        // The picker opens only from the callback given to requestContactsPermission.
        PermissionHelper.requestContactsPermission(this.requireActivity(), {
            openContactPicker()
        })
    }

    private fun openContactPicker() {
        try {
            // Picking from the phone-number table returns a URI for a single phone row, whose
            // NUMBER column readPhoneNumber reads.
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactPicker.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun readPhoneNumber(uri: Uri) {
        val cursor = requireActivity().contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            // A null or empty cursor leaves every field unchanged, and use closes the cursor
            // either way.
            if (it.moveToFirst()) {
                val number =
                    it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))!!
                setNumberForTarget(number)
            }
        }
    }

    private fun setNumberForTarget(number: String) {
        when (pickTarget) {
            1 -> _binding.etAmbulance.setText(number)
            2 -> _binding.etFire.setText(number)
            3 -> _binding.etPolice.setText(number)
        }
    }

    private fun detectCountryAndLoad() {
        val telephonyManager = requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The country's English display name is the lookup key, so the ISO code "de" gives
        // "Germany". An empty network ISO code gives an empty name and triggers the fallback
        // below.
        val locale = Locale("en", telephonyManager.networkCountryIso)
        var countryName = locale.getDisplayCountry(locale)

        if (countryName.isNullOrEmpty()) {
            // If the network country is unknown, use the saved country name, defaulting to the
            // English name of the device region
            countryName = AppSettings.sharedPrefs.getString(
                "country_name",
                Locale("en", resources.configuration.locales.get(0).country).getDisplayCountry(Locale.ENGLISH)
            )!!
        }
        loadNumbersForCountry(countryName.lowercase())
    }

    private fun loadNumbersForCountry(country: String) {
        try {
            JSONArray(readEmergencyJson()).apply {
                for (i in 0 until length()) {
                    getJSONObject(i).apply {
                        // The first entry whose Country matches ignoring case wins, and the return
                        // stops the scan.
                        if (getString("Country").lowercase().equals(country, true)) {
                            ambulanceNumber = getString("Ambulance")
                            fireNumber = getString("Fire")
                            policeNumber = getString("Police")
                            loadNumbersFromPrefs()
                            return
                        }
                    }
                }
            }
            // No entry for the country: the saved numbers are shown, so onPause keeps them.
            loadNumbersFromPrefs()
        } catch (exception: Exception) {
            Log.d("TAG", "getEmergencyNumbersFromCountryAndSet: ${exception.localizedMessage}")
            loadNumbersFromPrefs()
        }
    }

    /**
     * Saved values take precedence and the country numbers serve only as defaults. If only the
     * fire number was saved, the fire field shows that value while the other two show the
     * country's numbers.
     */
    private fun loadNumbersFromPrefs() {
        ambulanceNumber = AppSettings.sharedPrefs.getString(
            "emergency_service_no_ambulance", ambulanceNumber)!!
        fireNumber = AppSettings.sharedPrefs.getString(
            "emergency_service_no_fire", fireNumber)!!
        policeNumber = AppSettings.sharedPrefs.getString(
            "emergency_service_no_police", policeNumber)!!
        _binding.etAmbulance.setText(ambulanceNumber)
        _binding.etFire.setText(fireNumber)
        _binding.etPolice.setText(policeNumber)
    }

    private fun readEmergencyJson(): String {
        val inputStream = requireContext().assets.open("emergency_contacts.json")
        // The whole asset is read in one call into a buffer sized by available() and then decoded
        // as UTF-8.
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, StandardCharsets.UTF_8)
    }
}
