package com.example.commoncodelibrary.activities

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.example.commoncodelibrary.databinding.ActivityWebViewBinding

/**
 * Shows a web page inside the app. Callers put the address in the "links" extra and the text of the
 * title bar in the "title" extra; the image in the title bar closes the page.
 */
class ActivityWebView : AppCompatActivity() {
    lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textView.text = intent.getStringExtra("title")
        binding.imageView.setOnClickListener { finish() }
        // Links followed inside the page stay in this view instead of opening a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(intent.getStringExtra("links").toString())
    }
}
