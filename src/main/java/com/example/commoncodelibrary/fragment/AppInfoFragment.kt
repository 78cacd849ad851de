/*
 * Shows an about screen with an image, a title and a version text, plus two buttons. The first
 * button opens a website link and the second opens the privacy policy in ActivityWebView.
 * newInstance packs the three values into a Bundle given to setArguments. onCreateView reads them
 * back from requireArguments() under the same keys, fills the views and then wires the buttons.
 */
package com.example.commoncodelibrary.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.commoncodelibrary.StringRes
import com.example.commoncodelibrary.activities.ActivityWebView
import com.example.commoncodelibrary.databinding.FragmentAboutUsBinding

class AppInfoFragment : Fragment() {
    private lateinit var binding: FragmentAboutUsBinding
    /**
     * Both buttons share this field, so a tap on either one also blocks the other for the next two
     * seconds.
     */
    private var lastClickTime: Long = 0

    private var imageSrc: Int = 0
    private var version: String = ""
    private var title: String = ""

    /**
     * Inside the window it returns true and leaves lastClickTime unchanged. For example, after an
     * accepted tap at 10,000 ms, a tap at 11,500 is dropped and a tap at 12,100 passes and becomes
     * the new reference.
     */
    private fun isRecentClick(): Boolean {
        // Ignore click if it's within 2 seconds of the previous click
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return false
    }

    /**
     * Tries a plain ACTION_VIEW intent for the website link first. Only if that throws
     * ActivityNotFoundException does it fall back to ActivityWebView, with the link and the
     * website title in the "links" and "title" extras.
     */
    private fun openLink() {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    getString(StringRes.websiteLink)
                )
            )
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val webViewIntent = Intent(requireActivity(), ActivityWebView::class.java)
            webViewIntent.putExtra("links", getString(StringRes.websiteLink))
            webViewIntent.putExtra("title", getString(StringRes.websiteTitle))
            startActivity(webViewIntent)
        }
    }

    private fun openWebView() {
        val intent = Intent(requireActivity(), ActivityWebView::class.java)
        intent.putExtra("links", getString(StringRes.privacyPolicyLink))
        intent.putExtra("title", getString(StringRes.privacyPolicy))
        startActivity(intent)
    }

    private fun setupClickListeners() {
        binding.firstButton.setOnClickListener {
            if (isRecentClick()) return@setOnClickListener
            openLink()
        }
        binding.secondButton.setOnClickListener {
            if (isRecentClick()) return@setOnClickListener
            openWebView()
        }
    }

    private fun bindViews() {
        binding.imageView.setImageResource(imageSrc)
        binding.titleView.text = title
        binding.descriptionView.text = version
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAboutUsBinding.inflate(layoutInflater, container, false)

        // The keys must match those written in newInstance. A missing string comes back null and
        // toString turns it into the text "null", while a missing int reads as 0.
        title = requireArguments().getString("title").toString()
        version = requireArguments().getString("version").toString()
        imageSrc = requireArguments().getInt("imageSrc")

        bindViews()
        setupClickListeners()

        return binding.root
    }

    companion object {
        fun newInstance(title: String, version: String, imageSrc: Int) =
            AppInfoFragment().apply {
                setArguments(Bundle().apply {
                    putString("title", title)
                    putString("version", version)
                    putInt("imageSrc", imageSrc)
                })
            }
    }
}
