/*
 * The premium screen: hosts the library's PremiumFeaturesFragment with the app's subscription
 * pages and premium feature list, opened on the first page, and buys through BillingManager
 * with the host activity's billing client and product ids.
 */
package app.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import app.core.SubscriptionFeatures
import com.android.billingclient.api.BillingClient
import com.example.commoncodelibrary.billing.BillingManager
import com.example.commoncodelibrary.fragment.PremiumFeaturesFragment
import com.example.commoncodelibrary.interfaces.ActivityCallbacks
import com.myapplication.R
import com.myapplication.activity.NavigationMainActivity

class UpgradeFragment : Fragment(), ActivityCallbacks {

    /** The products that BillingManager found, monthly and annual. */
    private var items: MutableList<Any?>? = null

    private val host: NavigationMainActivity?
        get() = activity as NavigationMainActivity?

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_upgrade, container, false)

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
        view.findViewById<Button>(R.id.buy_primary_button).setOnClickListener {
            BillingManager.INSTANCE.purchaseProduct(BillingManager.INSTANCE.getPrimaryIndex())
        }
        view.findViewById<Button>(R.id.buy_secondary_button).setOnClickListener {
            BillingManager.INSTANCE.purchaseProduct(BillingManager.INSTANCE.getSecondaryIndex())
        }
        BillingManager.INSTANCE.initialize(this)
    }

    // enables the navigation drawer of the host activity
    override fun onResume() {
        super.onResume()
        (requireActivity() as NavigationMainActivity).setDrawerEnabled(true)
    }

    override fun getItems(): MutableList<Any?>? = items

    override fun showItems(itemsList: MutableList<Any?>?) {
        items = itemsList
    }

    /** The two formatted prices, cheaper first, go on the two buy buttons. */
    override fun showMessage(msg: String?, selectedProduct: String?) {
        view?.findViewById<Button>(R.id.buy_primary_button)?.text = msg
        view?.findViewById<Button>(R.id.buy_secondary_button)?.text = selectedProduct
    }

    /** Connects again and reloads the products, so the prices and purchases stay current. */
    override fun onRefresh() {
        if (isAdded) {
            BillingManager.INSTANCE.initialize(this)
        }
    }

    /** A purchase was applied: the host refreshes its premium state. */
    override fun onResume2() {
        host?.onPurchaseStateChanged()
    }

    override fun getHostActivity(): Activity? = host

    override fun getBillingClient(): BillingClient? = host?.getBillingClient()

    override fun getMonthlyProductId(): String? = host?.getMonthlyProductId()

    override fun getAnnualProductId(): String? = host?.getAnnualProductId()

    override fun getLifetimeProductId(): String? = host?.getLifetimeProductId()

    override fun getAdFreeProductId(): String? = host?.getAdFreeProductId()

    override fun onMonthlyPurchased() {
        host?.onMonthlyPurchased()
    }

    override fun onAnnualPurchased() {
        host?.onAnnualPurchased()
    }

    override fun onLifetimePurchased() {
        host?.onLifetimePurchased()
    }

    override fun onAdFreePurchased() {
        host?.onAdFreePurchased()
    }

    companion object {
        /** Told by the activity when the user leaves the upgrade screen; none is registered here. */
        private var hostListener: NavigationMainActivity.HostActionListener? = null

        fun getHostListener(): NavigationMainActivity.HostActionListener? = hostListener
    }
}
