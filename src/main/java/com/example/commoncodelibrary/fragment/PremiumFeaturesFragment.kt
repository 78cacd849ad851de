/*
 * Hosts a swipeable pager of subscription pages with a horizontal number-indicator strip and two
 * step buttons, all built from the arguments bundled by newInstance. onCreateView reads the
 * arguments, builds the pager and the indicator, then jumps to the requested page. After that,
 * each page change updates button and indicator visibility, records the page in lastPage and
 * rebinds the indicator. Taps on an indicator item come back through onPositionSelected and move
 * the pager.
 */
package com.example.commoncodelibrary.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.example.commoncodelibrary.adapter.NumberAdapter
import com.example.commoncodelibrary.adapter.SubscriptionAdapter
import com.example.commoncodelibrary.databinding.FragmentUpgradeCViewBinding
import com.example.commoncodelibrary.interfaces.PositionCallback
import com.example.commoncodelibrary.model.PremiumFeatureIntroPojo
import com.example.commoncodelibrary.model.SubscriptionPojo

class PremiumFeaturesFragment : Fragment(), PositionCallback {
    private lateinit var pagerAdapter: SubscriptionAdapter
    private lateinit var binding: FragmentUpgradeCViewBinding
    private var subscriptionImages  = ArrayList<SubscriptionPojo>()
    private var premiumFeatures  = ArrayList<PremiumFeatureIntroPojo>()
    private var pageToOpen : Int = 0
    private lateinit var indicatorAdapter : NumberAdapter


    companion object{
        /**
         * Kept in the companion object, so one value is shared by every instance and outlives any
         * single fragment; it is overwritten on each page selection.
         */
        var lastPage = 0

        /**
         * Use this factory method to instantiate this fragment, with all these arguments given.
         *
         * @param subscriptionImages pages shown in the view pager
         * @param premiumFeatureList feature to display
         * @param pageToOpen the page shown first
         * */
        fun newInstance(subscriptionImages: ArrayList<SubscriptionPojo>, premiumFeatureList: ArrayList<PremiumFeatureIntroPojo>, pageToOpen: Int): PremiumFeaturesFragment {
            val fragment = PremiumFeaturesFragment()

            // These keys must match the ones readArguments reads; a mismatch yields empty lists
            // and page 0.
            val args = Bundle().apply{
                putParcelableArrayList("arrayList", subscriptionImages)
                putParcelableArrayList("upgradefeatureArray", premiumFeatureList)
                putInt("pagetoOpen", pageToOpen)

            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun readArguments(){
        // From API 33 the typed overload is used; on any level a missing list becomes an empty
        // one, so later size checks never see null.
        subscriptionImages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireArguments().getParcelableArrayList("arrayList",SubscriptionPojo::class.java) ?: ArrayList()
        else
            requireArguments().getParcelableArrayList("arrayList") ?: ArrayList()

        premiumFeatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireArguments().getParcelableArrayList("upgradefeatureArray",PremiumFeatureIntroPojo::class.java) ?: ArrayList()
        else
            requireArguments().getParcelableArrayList("upgradefeatureArray") ?: ArrayList()

        pageToOpen = requireArguments().getInt("pagetoOpen")
    }

    private fun setupPageChangeListener(){
        binding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page 0 has no earlier page, so the button that steps back and the indicator
                // strip are hidden there.
                if(position == 0){
                    binding.closeButton.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                }
                else {
                    binding.closeButton.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                // The button that advances is hidden on the last page; INVISIBLE keeps its layout
                // space. With 3 pages, position 2 hides it. With no pages, size - 1 is -1, so it
                // never hides.
                if(position == subscriptionImages.size - 1)
                    binding.backButton.visibility = View.INVISIBLE
                else
                    binding.backButton.visibility = View.VISIBLE

                // Remember the page and re-set the indicator adapter so it redraws for it
                lastPage = position
                refreshIndicator()
            }
        })
    }

    private fun setupNavButtons(){
        // The button named backButton advances one page and closeButton goes back one, with no
        // scroll animation.
        binding.backButton.setOnClickListener{v -> onNextClick(v)}
        binding.closeButton.setOnClickListener { v -> onPrevClick(v) }
    }

    private fun onNextClick(v: View){
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, false)
    }

    private fun onPrevClick(v: View){
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, false)
    }

    private fun setupIndicatorRecycler(){
        binding.recyclerView.apply{
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            indicatorAdapter = NumberAdapter(requireContext(), subscriptionImages.size, this@PremiumFeaturesFragment)
            adapter = indicatorAdapter
            // Hidden at start; onPageSelected shows it on any page after the first.
            visibility = View.GONE

        }
    }

    private fun setupViewPager(){
        pagerAdapter = SubscriptionAdapter(requireActivity(), subscriptionImages, premiumFeatures, this)
        binding.viewPager.setPageTransformer(null)
        binding.viewPager.adapter = pagerAdapter
        // ViewPager2 rejects a limit of 0, so an empty list still gives 1. With 5 pages the limit
        // is 5, so every page stays built.
        binding.viewPager.offscreenPageLimit = binding.viewPager.adapter!!.itemCount.coerceAtLeast(1)

    }

    fun refreshIndicator(){
        // Setting the same adapter again makes the RecyclerView rebind every indicator item for
        // the new page.
        binding.recyclerView.adapter = indicatorAdapter
    }

    override fun onPositionSelected(position: Int){
        if(binding.viewPager.adapter != null){
            // Indexes at or past the page count are ignored rather than passed to the pager.
            if(position < binding.viewPager.adapter!!.itemCount){
                binding.viewPager.setCurrentItem(position, false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = FragmentUpgradeCViewBinding.inflate(layoutInflater, container, false)
        // Order matters: the lists must be read before the adapters use them, and indicatorAdapter
        // must exist before the listener can call refreshIndicator. The listener is registered
        // before the jump to pageToOpen, so that jump reaches it.
        readArguments()
        setupViewPager()
        setupIndicatorRecycler()
        setupPageChangeListener()
        onPositionSelected(pageToOpen)
        setupNavButtons()
        return binding.root
    }

    /**
     * Reads binding, so it may only be called after onCreateView has run.
     */
    fun getCurrentPosition() = binding.viewPager.currentItem

}
