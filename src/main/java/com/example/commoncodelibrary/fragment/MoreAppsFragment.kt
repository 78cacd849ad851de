/*
 * Builds a "more apps" list for the hosting app and shows it in a vertical RecyclerView. The
 * caller passes a package name through newInstance. onCreateView reads it back and
 * setupRecyclerView picks one build*List method for that package. Each list is assembled from
 * create*Model factories that read text, images and video names from string resources. The
 * finished MoreAppsModel list goes to MoreAppsAdapter. Within each list, one entry in the first
 * group and one in the second group get a heading title, and every other entry gets the literal
 * "null" title.
 */
package com.example.commoncodelibrary.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.commoncodelibrary.AppIds
import com.example.commoncodelibrary.StringRes
import com.example.commoncodelibrary.adapter.MoreAppsAdapter
import com.example.commoncodelibrary.databinding.FragmentMoreAppsBinding
import com.example.commoncodelibrary.model.MoreAppsModel

/**
 * Holds no state beyond the view binding, the selected package and the built list, and all three
 * are set again on each onCreateView.
 */
class MoreAppsFragment : Fragment() {
    private lateinit var binding: FragmentMoreAppsBinding
    /**
     * The default is replaced in every onCreateView by the "appname" argument, so it only matters
     * before the view is created.
     */
    private var appPackage: String = "com.call_for_help"
    /**
     * Cleared and refilled by setupRecyclerView and then handed to the adapter, so the adapter
     * works on this exact list instance.
     */
    private lateinit var moreAppsModels: MutableList<MoreAppsModel>

    /**
     * The order matters: the binding must exist before setupRecyclerView touches
     * binding.recyclerView, and appPackage must be read before setupRecyclerView chooses a list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMoreAppsBinding.inflate(layoutInflater, container, false)
        // requireArguments throws if the fragment was made without arguments, which is why
        // newInstance always sets them. If the key is missing, getString returns null, and
        // toString turns that into the text "null". That text matches no branch below, so the list
        // stays empty.
        appPackage = requireArguments().getString("appname").toString()
        setupRecyclerView()
        return binding.root

    }


    /**
     * Chooses the list by exact string match on appPackage. A package that matches no branch
     * leaves moreAppsModels empty, and the RecyclerView then shows no rows. For example,
     * "com.screencast" yields seven entries, with IP phone camera first.
     */
    private fun setupRecyclerView() {
        moreAppsModels = mutableListOf()
        when (appPackage) {
            "com.senior_safety_phone" -> {
                moreAppsModels.addAll(buildSeniorSafetyPhoneList())
            }

            "deskshare.com.pctomobiletransfer" -> {
                moreAppsModels.addAll(buildPcToMobileList())
            }

            "com.screencast" -> {
                moreAppsModels.addAll(buildScreencastList())
            }

            "com.medical_reminder" -> {
                moreAppsModels.addAll(buildMedicalReminderList())
            }

            "com.ip_camera_monitor" -> {
                moreAppsModels.addAll(buildIpCameraMonitorList())
            }

            "com.ipphonecamera" -> {
                moreAppsModels.addAll(buildIpPhoneCameraList())
            }

            "com.facialauthenticator" -> {
                moreAppsModels.addAll(buildIpPhoneCameraList())
            }

            "com.vision_enhancer" -> {
                moreAppsModels.addAll(buildVisionEnhancerList())
            }

            "com.call_for_help" -> {
                moreAppsModels.addAll(buildCallForHelpList())
            }

            "com.pscandroid" -> {
                moreAppsModels.addAll(buildPcToMobileList())
            }
        }
        // The layout manager must be set for the RecyclerView to lay out any rows. The adapter
        // gets requireContext(), so this only works while the fragment is attached, as it is
        // during onCreateView.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MoreAppsAdapter(requireContext(), moreAppsModels)
        }
    }

    /**
     * Each build*List method leaves out the app it is shown for and puts the entries with target 1
     * before those with target 3. Here the first entry gets the top title. The top label comes
     * from createNoVideoModelD, which sets it unconditionally, so eleven entries result with two
     * headed ones.
     */
    private fun buildPcToMobileList(): List<MoreAppsModel> {
        val ipCameraMonitorModel = createIpCameraMonitorModel(true)
        val ipPhoneCameraModel = createIpPhoneCameraModel()
        val screencastModel = createScreencastModel()
        val callForHelpModel = createCallForHelpModel()
        val noVideoModelD = createNoVideoModelD()
        val afmModel = createAfmModel()
        val smpModel = createSmpModel()
        val noVideoModelB = createNoVideoModelB()
        val noVideoModel = createNoVideoModel()
        val noVideoModelC = createNoVideoModelC()
        val msrModel = createMsrModel()
        return listOf(ipCameraMonitorModel, ipPhoneCameraModel, screencastModel, callForHelpModel, noVideoModelD, afmModel, smpModel, noVideoModelB, noVideoModel, noVideoModelC, msrModel)
    }

    /**
     * The first entry, call for help, gets the top title, and msr, the first target-3 entry, gets
     * the top label. The remaining five entries get the "null" title.
     */
    private fun buildSeniorSafetyPhoneList(): List<MoreAppsModel> {
        val callForHelpModel = createCallForHelpModel(true)
        val visionEnhancerModel = createVisionEnhancerModel()
        val medicalReminderModel = createMedicalReminderModel()
        val msrModel = createMsrModel(true)
        val noVideoModelB = createNoVideoModelB()
        val noVideoModelC = createNoVideoModelC()
        val noVideoModel = createNoVideoModel()
        return listOf(callForHelpModel, visionEnhancerModel, medicalReminderModel, msrModel, noVideoModelB, noVideoModelC, noVideoModel)
    }

    /**
     * The medical reminder entry leads with the top title and smp leads the target-3 group with
     * the top label. Six entries result.
     */
    private fun buildCallForHelpList(): List<MoreAppsModel> {
        val medicalReminderModel = createMedicalReminderModel(true)
        val visionEnhancerModel = createVisionEnhancerModel()
        val seniorSafetyPhoneModel = createSeniorSafetyPhoneModel()
        val smpModel = createSmpModel(true)
        val msrModel = createMsrModel()
        val afmModel = createAfmModel()
        return listOf(medicalReminderModel, visionEnhancerModel, seniorSafetyPhoneModel, smpModel, msrModel, afmModel)
    }

    /**
     * This matches buildCallForHelpList except that call for help replaces medical reminder in the
     * first slot.
     */
    private fun buildMedicalReminderList(): List<MoreAppsModel> {
        val callForHelpModel = createCallForHelpModel(true)
        val visionEnhancerModel = createVisionEnhancerModel()
        val seniorSafetyPhoneModel = createSeniorSafetyPhoneModel()
        val smpModel = createSmpModel(true)
        val msrModel = createMsrModel()
        val afmModel = createAfmModel()
        return listOf(callForHelpModel, visionEnhancerModel, seniorSafetyPhoneModel, smpModel, msrModel, afmModel)
    }

    /**
     * This is the same set as buildSeniorSafetyPhoneList with vision enhancer swapped for senior
     * safety phone, in the same order and with the same two headed entries.
     */
    private fun buildVisionEnhancerList(): List<MoreAppsModel> {
        val callForHelpModel = createCallForHelpModel(true)
        val seniorSafetyPhoneModel = createSeniorSafetyPhoneModel()
        val medicalReminderModel = createMedicalReminderModel()
        val msrModel = createMsrModel(true)
        val noVideoModelB = createNoVideoModelB()
        val noVideoModelC = createNoVideoModelC()
        val noVideoModel = createNoVideoModel()
        return listOf(callForHelpModel, seniorSafetyPhoneModel, medicalReminderModel, msrModel, noVideoModelB, noVideoModelC, noVideoModel)
    }

    /**
     * Six entries result. IP phone camera carries the top title and smp carries the top label.
     */
    private fun buildIpCameraMonitorList(): List<MoreAppsModel> {
        val ipPhoneCameraModel = createIpPhoneCameraModel(true)
        val pcToMobileModel = createPcToMobileModel()
        val screencastModel = createScreencastModel()
        val callForHelpModel = createCallForHelpModel()
        val smpModel = createSmpModel(true)
        val msrModel = createMsrModel()
        return listOf(ipPhoneCameraModel, pcToMobileModel, screencastModel, callForHelpModel, smpModel, msrModel)
    }

    /**
     * Seven entries result. IP camera monitor is headed first and smp heads the target-3 group.
     */
    private fun buildIpPhoneCameraList(): List<MoreAppsModel> {
        val ipCameraMonitorModel = createIpCameraMonitorModel(true)
        val pcToMobileModel = createPcToMobileModel()
        val screencastModel = createScreencastModel()
        val callForHelpModel = createCallForHelpModel()
        val smpModel = createSmpModel(true)
        val afmModel = createAfmModel()
        val msrModel = createMsrModel()
        return listOf(ipCameraMonitorModel, pcToMobileModel, screencastModel, callForHelpModel, smpModel, afmModel, msrModel)
    }

    /**
     * Here msr, not smp, carries the top label, and smp moves to the end without a heading.
     */
    private fun buildScreencastList(): List<MoreAppsModel> {
        val ipPhoneCameraModel = createIpPhoneCameraModel(true)
        val pcToMobileModel = createPcToMobileModel()
        val ipCameraMonitorModel = createIpCameraMonitorModel()
        val callForHelpModel = createCallForHelpModel()
        val msrModel = createMsrModel(true)
        val afmModel = createAfmModel()
        val smpModel = createSmpModel()
        return listOf(ipPhoneCameraModel, pcToMobileModel, ipCameraMonitorModel, callForHelpModel, msrModel, afmModel, smpModel)
    }

    /**
     * In every create*Model factory, isOnTop only decides the title. The other fields are fixed
     * per app, and every factory needs the fragment attached because it reads resources. The
     * tutorial URL inserts the translated pctm string into the file name, so each locale can point
     * at its own video.
     */
    private fun createPcToMobileModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getTopTitle(isOnTop)
        val description = requireContext().getString(StringRes.pcToMobileDescription)
        val icon = AppIds.pcToMobile
        val image = requireContext().getString(StringRes.pcToMobileImage)
        val video = getString(StringRes.pctm)
        val videoUrl = "https://www.vendor.example/tutorials/pctm/pctm-$video.mp4"
        val packageName = "deskshare.com.pctomobiletransfer"
        // Every factory with a hard-coded package name uses target 1 and takes its title from
        // getTopTitle.
        val target = 1
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    private fun createVisionEnhancerModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getTopTitle(isOnTop)
        val description = requireContext().getString(StringRes.visionEnhancerDescription)
        val icon = AppIds.visionEnhancer
        val image = requireContext().getString(StringRes.visionEnhancerImage)
        val packageName = "com.vision_enhancer"
        val target = 1
        // This entry has no tutorial video, so the URL is passed as an empty string.
        val videoUrl = ""
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    private fun createCallForHelpModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getTopTitle(isOnTop)
        val description = requireContext().getString(StringRes.callForHelpDescription)
        val icon = AppIds.callForHelp
        val image = requireContext().getString(StringRes.callForHelpImage)
        val videoUrl = "https://www.vendor.example/tutorials/cfh/CallForHelp.mp4"
        val packageName = "com.call_for_help"
        val target = 1
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    /**
     * Factories whose package name comes from a string resource use target 3 and take their title
     * from getOnTopLabel.
     */
    private fun createAfmModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getOnTopLabel(isOnTop)
        val description = requireContext().getString(StringRes.afmDescription)
        val icon = AppIds.afm
        val image = requireContext().getString(StringRes.afmImage)
        val packageName = getString(StringRes.afmPackage)
        val videoUrl = "https://www.vendor.example/tutorials/afm/afm_tut.mp4"
        val target = 3
        return MoreAppsModel(title, description, icon, image, packageName,  target, videoUrl)
    }
    /**
     * The video file name comes from a string resource placed inside the URL path, as in the IP
     * camera monitor and medical reminder factories.
     */
    private fun createSeniorSafetyPhoneModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getTopTitle(isOnTop)
        val description = requireContext().getString(StringRes.seniorSafetyPhoneDescription)
        val icon = AppIds.seniorSafetyPhone
        val image = requireContext().getString(StringRes.seniorSafetyPhoneImage)
        val packageName = "com.senior_safety_phone"
        val target = 1
        val videoUrl = "https://www.vendor.example/tutorials/SSP/${getString(StringRes.seniorSafetyPhoneVideo)}.mp4"
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    /**
     * This entry and the other "no video" entries pass an empty video URL. Their package names
     * come from string resources.
     */
    private fun createNoVideoModelB(isOnTop: Boolean = false): MoreAppsModel {
        val title = getOnTopLabel(isOnTop)
        val description = requireContext().getString(StringRes.noVideoBDescription)
        val icon = AppIds.noVideoB
        val image = requireContext().getString(StringRes.noVideoBImage)
        val packageName = getString(StringRes.noVideoBPackage)
        val target = 3
        val videoUrl = ""
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    private fun createNoVideoModelC(isOnTop: Boolean = false): MoreAppsModel {
        val title = getOnTopLabel(isOnTop)
        val description = requireContext().getString(StringRes.noVideoCDescription)
        val icon = AppIds.noVideoC
        val image = requireContext().getString(StringRes.noVideoCImage)
        val packageName = getString(StringRes.noVideoCPackage)
        val target = 3
        val videoUrl = ""
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    /**
     * Unlike the other target-3 factories, this one takes no isOnTop parameter and always uses the
     * top label as its title. Every list that includes it therefore shows it as the heading of the
     * target-3 group.
     */
    private fun createNoVideoModelD(): MoreAppsModel {
        val title = requireContext().getString(StringRes.topLabel)
        val description = requireContext().getString(StringRes.noVideoDDescription)
        val icon = AppIds.noVideoD
        val image = requireContext().getString(StringRes.noVideoDImage)
        val packageName = getString(StringRes.noVideoDPackage)
        val target = 3
        val videoUrl = ""
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }


    private fun createIpPhoneCameraModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getTopTitle(isOnTop)
        val description = requireContext().getString(StringRes.ipPhoneCameraDescription)
        val icon = AppIds.ipPhoneCamera
        val image = requireContext().getString(StringRes.ipPhoneCameraImage)
        val packageName = "com.ipphonecamera"
        val videoUrl = "https://www.vendor.example/Tutorials/IPPC/IPPC_en.mp4"
        val target = 1
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }


    private fun createScreencastModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getTopTitle(isOnTop)
        val description = requireContext().getString(StringRes.screencastDescription)
        val icon = AppIds.screencast
        val image = requireContext().getString(StringRes.screencastImage)
        val packageName = "com.screencast"
        // The video name is read through the host activity, so this throws if no activity is
        // attached.
        val videoUrl = "https://www.vendor.example/tutorials/sc/${requireActivity().getString(StringRes.screencastVideo)}.mp4"
        val target = 1
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }


    private fun createSmpModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getOnTopLabel(isOnTop)
        val description = requireContext().getString(StringRes.smpDescription)
        val icon = AppIds.smp
        val image = requireContext().getString(StringRes.smpImage)
        val packageName = getString(StringRes.smpPackage)
        val videoUrl = "https://www.vendor.example/tutorials/smp/smp_tut.mp4"
        val target = 3
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    private fun createIpCameraMonitorModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getTopTitle(isOnTop)
        val description = requireContext().getString(StringRes.ipCameraMonitorDescription)
        val icon = AppIds.ipCameraMonitor
        val image = requireContext().getString(StringRes.ipCameraMonitorImage)
        val packageName = "com.ip_camera_monitor"
        val target = 1
        val videoUrl = "https://www.vendor.example/tutorials/IPCM/${getString(StringRes.ipCameraMonitorVideo)}.mp4"
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    /**
     * Called with true in the senior safety phone, vision enhancer and screencast lists, where
     * this entry opens the target-3 group.
     */
    private fun createMsrModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getOnTopLabel(isOnTop)
        val description = requireContext().getString(StringRes.msrDescription)
        val icon = AppIds.msr
        val image = requireContext().getString(StringRes.msrImage)
        val packageName = getString(StringRes.msrPackage)
        val videoUrl = "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
        val target = 3
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    private fun createNoVideoModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getOnTopLabel(isOnTop)
        val description = requireContext().getString(StringRes.noVideoDescription)
        val icon = AppIds.noVideo
        val image = requireContext().getString(StringRes.noVideoImage)
        val packageName = getString(StringRes.noVideoPackage)
        val target = 3
        val videoUrl = ""
        return MoreAppsModel(title, description, icon, image, packageName,target, videoUrl)
    }

    private fun createMedicalReminderModel(isOnTop: Boolean = false): MoreAppsModel {
        val title = getTopTitle(isOnTop)
        val description = requireContext().getString(StringRes.medicalReminderDescription)
        val icon = AppIds.medicalReminder
        val image = requireContext().getString(StringRes.medicalReminderImage)
        val packageName = "com.medical_reminder"
        val target = 1
        val videoUrl = "https://www.vendor.example/tutorials/mr/${getString(StringRes.medicalReminderVideo)}.mp4"
        return MoreAppsModel(title, description, icon, image, packageName, target, videoUrl)
    }

    // Entries that are not on top get the literal text "null" as title
    private fun getTopTitle(isOnTop: Boolean): String {
        return if (isOnTop) requireContext().getString(StringRes.topTitle) else "null"
    }

    /**
     * This works like getTopTitle but uses the topLabel resource. Target-3 entries call it, while
     * target-1 entries call getTopTitle.
     */
    private fun getOnTopLabel(isOnTop: Boolean): String {
        return if (isOnTop) requireContext().getString(StringRes.topLabel) else "null"
    }

    companion object {
        /**
         * The "appname" key must match the key onCreateView reads. A different key would leave the
         * argument missing, and the list would come out empty.
         */
        fun newInstance(appName: String): MoreAppsFragment {
            val fragment = MoreAppsFragment()
            val args = Bundle()
            args.putString("appname", appName)
            fragment.arguments = args
            return fragment
        }
    }
}
