/*
 * Shows and edits a list of up to four emergency contacts, the alert message text and a countdown
 * choice, all kept in AppSettings shared preferences. A picked contact is read from the contacts
 * provider, appended to contactList, and refreshContactList redraws the list and saves it as
 * SOSTop JSON under "sos_list". Adding a contact first goes through the contacts permission check,
 * then the notification permission step on Android 13 and later, then pickContactOrOpenUpgrade. A
 * non-premium user who already has a contact is not shown the picker: the list is stashed under
 * "sos_list_temp", AppSettings.restoreTempSosList is set to 1 and the upgrade screen opens. The next
 * loadContactList reads that stash back and resets restoreTempSosList to 0.
 */
package app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.PermissionHelper
import app.core.SubscriptionFeatures
import app.data.SosRepository
import app.permission.PermissionAwareFragment
import app.permission.ContactListListener
import app.time.ContactAdapter
import app.ui.binding.ScrollFormBinding
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.activity.PermissionDisclosureActivity
import com.myapplication.activity.SOSCountdownActivity
import com.myapplication.pojo.SOSPojo
import com.myapplication.pojo.SOSTop

/**
 * Receives permission results through onPermissionGranted and onPermissionDenied, and list edits
 * from ContactAdapter through onContactsChanged.
 */
class ContactSetupFragment : Fragment(R.layout.scroll_form), ContactListListener, PermissionAwareFragment {
    private lateinit var activity: Activity
    lateinit var binding: ScrollFormBinding
    private lateinit var contactList: MutableList<SOSPojo>
    lateinit var sosTop: SOSTop
    /**
     * Registered when the fragment is constructed, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val contactPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            onContactPicked(result)
        }

    companion object{
        /**
         * Copied from contactList.size on every refresh and shared by all instances of this
         * fragment.
         */
        private var contactCount=0;
    }
    /**
     * Needs binding, sosTop and contactList, so it must run after onCreateView has created them.
     */
    private fun loadContactList(){
        if (AppSettings.restoreTempSosList==1){
            val gson = Gson()
            val    top = gson.fromJson(AppSettings.sharedPrefs.getString("sos_list_temp",null),SOSTop::class.java)
            sosTop.setSosPojos(top.sosPojos)
            // Keeps the same list object that sosTop holds, so later adds change both.
            contactList = top.getSosPojos()!!
            // Resetting restoreTempSosList makes the temporary stash a one-time handoff: later loads read
            // SosRepository again.
            AppSettings.restoreTempSosList = 0
            refreshContactList()
        }else{
            val top = SosRepository.getSosTop()
            Log.d("TAG", "onCreateView: ${contactList.size}")
            // When the repository has no stored list, the empty list from onCreateView stays and
            // nothing is saved.
            if(top.getSosPojos() != null){
                sosTop.setSosPojos(top.getSosPojos())
                contactList = top.getSosPojos()!!
                refreshContactList()
            }
        }
    }

    private fun requestNotificationPermission() {
        callRequestNotificationPermission()
    }

    /**
     * The picker lists phone rows, so the returned URI is one number of one contact.
     */
    private fun pickContact() {
        try {
            // Fire local contact picker intent.
            @SuppressLint("IntentReset") val contactPicker =
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactPickerLauncher.launch(contactPicker)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
    /**
     * Writes the list under the temporary key only, not "sos_list", then leaves this screen
     * through the host activity.
     */
    private fun stashContactsAndOpenUpgrade() {
        AppSettings.returnToSetup = 7
        AppSettings.restoreTempSosList = 1
        sosTop.setSosPojos(contactList)
        val strJson = Gson().toJson(sosTop)
        AppSettings.sharedPrefs.putString("sos_list_temp",strJson)

        // onResume sets this back to false, so it stays true only while this fragment is not
        // resumed.
        AppSettings.permissionsGranted = true
        (requireActivity() as NavigationMainActivity).openHomeFragment()
    }

    /**
     * Every refresh writes the list here, so the stored list and SosRepository follow each add.
     */
    private fun saveContacts() {
        sosTop.setSosPojos(contactList)
        val strJson = Gson().toJson(sosTop)
        AppSettings.sharedPrefs.putString("sos_list",strJson)
        SosRepository.refresh()
    }

    /**
     * Reached once permissions are settled. Example: a non-premium user with 1 contact gets
     * stashContactsAndOpenUpgrade, while a premium user with 3 contacts, or anyone with 0, gets the
     * picker.
     */
    private fun pickContactOrOpenUpgrade() {
        if (!GlobalMethods.isPremiumUser()) {
            if (contactList.size >= 1) {
                stashContactsAndOpenUpgrade()
                return
            }
        }
        pickContact()
    }

    /**
     * Caps the list at four in the UI: at size 4 the add button is hidden, so no further picks
     * start from it.
     */
    private fun updateAddButtonVisibility() {
        binding.btnAddContact.visibility = if (contactList.size >= 4) View.GONE else View.VISIBLE
    }
    /**
     * The alert button only shows once at least one contact exists.
     */
    private fun updateAlertButtonVisibility() {
        binding.btnAlertMyContacts.visibility = if (contactList.size==0) View.GONE else View.VISIBLE
    }

    private fun setClickListeners() {
        binding.btnAlertMyContacts.setOnClickListener { handleAlertClick() }
        binding.btnAddContact.setOnClickListener { requestPermissionsThenNotify() }
    }

    private fun setupCountdownSpinner() {
        val spinnerSelectedValue: String? =
            AppSettings.sharedPrefs.getString("count_down_time", "5")
        // The stored value is a spinner position, not seconds, so the default "5" selects the
        // sixth entry.
        binding.spinner.setSelection(spinnerSelectedValue!!.toInt())

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                AppSettings.sharedPrefs.putString("count_down_time", binding.spinner.selectedItemPosition.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
    /**
     * Loads the list before setting up the buttons, so visibility and text reflect the stored
     * contacts.
     */
    private fun setupViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.btnAddContact.text = getText(R.string.add_emergency_contacts)
        loadContactList()
        updateAlertButtonVisibility()
        // A stored blank message falls back to the default warning text as well.
        binding.etEmergencyTextMessage.setText(
            AppSettings.sharedPrefs.getString("emergency_text_message", getString(R.string.warning))
                ?.takeUnless { it.isBlank() } ?: getString(R.string.warning)
        )
        setupCountdownSpinner()
        setClickListeners()
        // Shows the current length against 100, for example "12/100".
        binding.footerText.text=binding.etEmergencyTextMessage.text.length.toString()+"/"+
                100

        binding.etEmergencyTextMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.footerText.text=binding.etEmergencyTextMessage.text.length.toString()+"/"+
                        100
                binding.footerText.visibility=View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Example: with 0 contacts the button says add, with 1 or more it says add more.
     */
    private fun updateAddButtonText() {
        updateAlertButtonVisibility()
        binding.btnAddContact.text =
            if (contactList.size >= 1) getText(R.string.add_more_emergency_contacts) else getText(R.string.add_emergency_contacts)
    }

    /**
     * Makes a new adapter on each call, so the RecyclerView always shows the current contactList.
     */
    private fun refreshContactList() {
        updateAddButtonVisibility()

        binding.recyclerView.adapter = ContactAdapter(requireActivity(), contactList, this)
        Log.d("TAG", "updateList: ${contactList.size}" )

        contactCount= contactList.size
        // Saves on every refresh, including the load at startup, so the stored list is rewritten
        // with what was just read.
        saveContacts()
        updateAddButtonText() // Ensure the button text is updated
    }

    /**
     * Results other than RESULT_OK, such as backing out of the picker, leave the list unchanged.
     */
    private fun onContactPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data!!.data
            readContactFromUri(uri!!)
        }
    }

    /**
     * The countdown activity opens only when the stored "isPermissionGranted" flag is true and the
     * SOS permission check calls back.
     */
    private fun handleAlertClick() {
        if (!AppSettings.sharedPrefs.getBoolean("isPermissionGranted",false)) {
            // Show the permission disclosure screen first
            val intent = Intent(context, PermissionDisclosureActivity::class.java)
            startActivity(intent)
            return
        }
        PermissionHelper.requestSmsPermission(requireActivity(), {
            startActivity(Intent(context, SOSCountdownActivity::class.java))
        })
    }
    /**
     * The notification step only starts from the callback passed to the contacts permission check.
     */
    private fun requestPermissionsThenNotify() {
        PermissionHelper.requestContactsPermission(requireActivity(), {
            requestNotificationPermission()
        })
    }

    private fun callRequestNotificationPermission() {
        Log.d("TAG", "callRequestNotificationPermission: NotificationPermissionFlow")
        // Android 13 and later need the host activity to request the notification permission.
        // Older versions have none to ask for, so they go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d("TAG", "callRequestNotificationPermission: NotificationPermissionFlow"+" in if")
            (activity as NavigationMainActivity).requestNotificationPermission()
        } else {
            pickContactOrOpenUpgrade()
        }
    }

    /**
     * Only the first cursor row is read; the cursor is closed by use.
     */
    private fun readContactFromUri(uri: Uri) {
        val contactProjection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            BaseColumns._ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        )
        requireActivity().contentResolver?.query(uri, contactProjection, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val displayNameIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    val numberIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val contactIdIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                    val idIndex = cursor.getColumnIndex(BaseColumns._ID)
                    // getColumnIndex gives -1 for a missing column, which is treated the same as a
                    // null value.
                    var name: String? = if (displayNameIndex == -1) null else cursor.getString(displayNameIndex)
                    val number: String? = if (numberIndex == -1) null else cursor.getString(numberIndex)
                    val contactIdFromCursor: String? =
                        if (contactIdIndex == -1) null else cursor.getString(contactIdIndex)
                    val idFromCursor: String? = if (idIndex == -1) null else cursor.getString(idIndex)
                    // Duplicates are matched on number alone, so the same person with a different
                    // number is added again.
                    if (contactList.firstOrNull { it.getNumber() == number } == null) {
                        // A row lacking any of the four values is dropped without a message,
                        // leaving the list and stored data untouched.
                        if (name.isNullOrEmpty() || number.isNullOrEmpty() || contactIdFromCursor.isNullOrEmpty() || idFromCursor.isNullOrEmpty()) {
                            return
                        }
                        contactList.add(
                            SOSPojo(
                                name, number, contactIdFromCursor,
                                idFromCursor
                            )
                        )
                        refreshContactList()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.already_added), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
    }

    /**
     * The adapter changes the list itself, so only the buttons need updating here.
     */
    override fun onContactsChanged() {
        updateAddButtonText()
        updateAddButtonVisibility()
    }

    /**
     * The view is inflated here rather than from the constructor layout. Fields are set up before
     * setupViews because it reads every one of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollFormBinding.inflate(layoutInflater,container,false)
        activity = requireActivity()
        contactList = ArrayList()
        sosTop = SOSTop()
        setupViews()
        return binding.root
    }

    /**
     * Saves both the list and the message text whenever the screen is left, so edits survive
     * without an explicit save.
     */
    override fun onPause() {
        super.onPause()
        SubscriptionFeatures.mode=0
        saveContacts()
        AppSettings.sharedPrefs.putString("emergency_text_message", binding.etEmergencyTextMessage.text.toString())
    }
    /**
     * Clears the flag that stashContactsAndOpenUpgrade set before it left this screen.
     */
    override fun onResume() {
        super.onResume()
        AppSettings.permissionsGranted = false
        (requireActivity() as NavigationMainActivity).setDrawerEnabled(true)
        requireActivity().title = getString(R.string.send_quick_alert)
    }

    /**
     * Continues the add-contact flow once permission is granted.
     */
    override fun onPermissionGranted() {
        pickContactOrOpenUpgrade()
    }

    /**
     * Passes on whether the denial is permanent, so the rationale dialog can tell the two cases
     * apart.
     */
    override fun onPermissionDenied(permanently: Boolean) {
        PermissionHelper.showSmsRationaleDialog(requireActivity(), permanently)
    }

}
