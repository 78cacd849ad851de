/*
 * The premium screen: hosts the library's PremiumFeaturesFragment with the app's subscription
 * pages and premium feature list, opened on the first page.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.core.SubscriptionFeatures
import com.example.commoncodelibrary.fragment.PremiumFeaturesFragment
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity

class UpgradeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val frame = FragmentContainerView(requireContext())
        frame.id = R.id.upgrade_container
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val premiumFeatures = PremiumFeaturesFragment.newInstance(
                SubscriptionFeatures.getSubscriptions(requireContext()),
                SubscriptionFeatures.getPremiumFeatures(requireContext()),
                0
            )
            childFragmentManager.beginTransaction()
                .replace(R.id.upgrade_container, premiumFeatures)
                .commit()
        }
    }

    companion object {
        /** Told by the activity when the user leaves the upgrade screen; none is registered here. */
        private var hostListener: NavigationMainActivity.HostActionListener? = null

        fun getHostListener(): NavigationMainActivity.HostActionListener? = hostListener
    }
}
