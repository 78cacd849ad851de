package com.example.commoncodelibrary.fragment

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.commoncodelibrary.databinding.FragmentShareThisAppBinding

/**
 * Arguments must be supplied through newInstance, since onCreateView calls requireArguments and
 * throws when none are set.
 */
class ShareFragment: Fragment() {
    private lateinit var binding: FragmentShareThisAppBinding
    private var lastClickTime = 0L
    private var name: String = ""
    private var title: String = ""
    private var icon: Int = 0
    private var subject: String =""
    private var shareMessage:String =""


    companion object{
        /**
         *  Use this factory method to instantiate this fragment with all the arguments given.
         *
         *  @param name: the text shown in the first text view
         *  @param title: the text shown in the title view
         *  @param icon: the drawable resource shown in the image view
         *  @param shareMsg: the text sent by the share intent
         * */
        fun newInstance(name: String, title: String, icon: Int, subject: String, shareMsg: String): ShareFragment {
            val fragment = ShareFragment()

            val args = Bundle().apply{
                putString("name", name)
                putString("title", title)
                putInt("icon", icon)
                putString("subject", subject)
                putString("sharemsg", shareMsg)

            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun setShareClickListener(){
        binding.shareButton.setOnClickListener{ v ->
            handleShareClick(v)
        }
    }

    private fun handleShareClick(v: View){
        // Repeated taps within the throttle window would otherwise open several choosers.
        if (isClickThrottled()) return
        shareText()
    }

    private fun populateViews(){
        binding.textView.text = name
        binding.titleView.text = title
        binding.imageView.setImageResource(icon)
    }

    private fun shareText(){
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        intent.type = "text/plain"
        // A null chooser title leaves the title to the platform; the subject read from the
        // arguments is never added to the intent.
        startActivity(Intent.createChooser(intent, null))
    }

    // Ignores clicks that come within two seconds of the last accepted one
    private fun isClickThrottled(): Boolean {
        // The first click always passes, because lastClickTime starts at 0 and elapsed time since
        // boot is far past 2000 ms; a rejected click does not move the window forward.
        return if (SystemClock.elapsedRealtime() - lastClickTime < 2000) true
        else {
            lastClickTime = SystemClock.elapsedRealtime();
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = FragmentShareThisAppBinding.inflate(layoutInflater, container, false)
        // getString returns null for a missing key, and toString() turns that into the text "null"
        // rather than failing, so each field always ends up non-null.
        name = requireArguments().getString("name").toString()
        title = requireArguments().getString("title").toString()
        icon = requireArguments().getInt("icon")
        subject = requireArguments().getString("subject").toString()
        shareMessage = requireArguments().getString("sharemsg").toString()
        populateViews()
        setShareClickListener()
        return binding.root
    }




}
