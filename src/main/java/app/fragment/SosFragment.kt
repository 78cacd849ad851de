/*
 * The recorded-SOS screen (Home's ninth option): one row records audio, the other video. Each row
 * asks for its permissions through PermissionHelper, which then opens RecordAudioActivity or
 * RecordVideoActivity; there the recording is uploaded and its link sent to the emergency
 * contacts. Recording is a premium feature and needs at least one contact: an unpaid user is sent
 * to the upgrade screen (Back returns here on AppSettings.returnToSosAfterUpgrade 6), a user
 * without contacts to the contact setup (returning here on returnToSosAfterSetup 5).
 */
package app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.core.AppSettings
import app.core.GlobalMethods
import app.core.PermissionHelper
import app.ui.binding.ImageTextItemBinding
import com.google.gson.Gson
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity
import com.myapplication.activity.PermissionDisclosureActivity
import com.myapplication.pojo.SOSTop

class SosFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL

        val audioRow = ImageTextItemBinding.inflate(inflater, root, true)
        audioRow.imageView.setImageResource(R.drawable.record_audio_icon)
        audioRow.textView.setText(R.string.record_audio_sos)
        audioRow.root.setOnClickListener {
            recordIfAllowed { PermissionHelper.requestSmsAndAudioPermissions(requireActivity()) }
        }

        val videoRow = ImageTextItemBinding.inflate(inflater, root, true)
        videoRow.imageView.setImageResource(R.drawable.record_video_icon)
        videoRow.textView.setText(R.string.record_video_sos)
        videoRow.root.setOnClickListener {
            recordIfAllowed { PermissionHelper.requestRecordVideoPermission(requireActivity()) }
        }
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().title = getString(R.string.setup_emergency)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as NavigationMainActivity).setDrawerEnabled(true)
    }

    private fun recordIfAllowed(requestRecording: () -> Unit) {
        val sosTop = Gson().fromJson(AppSettings.sharedPrefs.getString("sos_list", null), SOSTop::class.java)
        if (!GlobalMethods.isPremiumUser()) {
            AppSettings.returnToSosAfterUpgrade = 6
            (requireActivity() as NavigationMainActivity).openUpgradeFragment()
        } else if (!AppSettings.sharedPrefs.getBoolean("isPermissionGranted", false)) {
            startActivity(Intent(requireContext(), PermissionDisclosureActivity::class.java))
        } else if (sosTop?.sosPojos.isNullOrEmpty()) {
            GlobalMethods.applyStateChange(requireContext(), 5)
        } else {
            requestRecording()
        }
    }
}
