/*
 * Opens a web search for a program inside a WebView. onCreate reads the program from the intent
 * and picks its name, falling back to its display name, as both the screen title and the search
 * term. It then URL-encodes that term into a search URL and loads it once. The swipe-refresh
 * spinner serves only as a loading indicator: it is on from creation, it is turned on again at
 * each page start and it is turned off at each page finish. The WebView client also refreshes the
 * enabled state and dimming of the navigation buttons on every page event.
 */
package com.renritix.tvmaster.view.program_popup

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renritix.tvmaster.databinding.ActivityWebBinding
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.setMySwipeRefreshLayout
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import app.detail.listeners.ClickRouter

class WebViewActivity : BaseActivity<ActivityWebBinding, BaseViewModel>() {

    /**
     * The base activity inflates the layout with this function, so `binding` is ready by the time
     * `super.onCreate` returns.
     */
    override val bindingInflater: (LayoutInflater) -> ActivityWebBinding = ActivityWebBinding::inflate
    lateinit var program: Program
    lateinit var query: String

    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * This guard makes the initial search load run only once per activity instance.
     */
    var autoLoad: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The `!!` throws if the activity has no support action bar.
        setActionBar(supportActionBar!!)

        val channelName = intent.getStringExtra("channelName")?:""
        // A missing program extra becomes a default Program rather than a crash.
        program = intent.getParcelableExtra("program")?: Program()
        binding.webContainer.layoutParams.height = 0
        // Pull-to-refresh is disabled, but the spinner starts on, and it stays on until the first
        // onPageFinished.
        binding.swipeRefreshLayout.apply {
            setMySwipeRefreshLayout()
            isEnabled = false
            isRefreshing = true
        }

        binding.webView.apply {
            webViewClient = MyWebViewClient()
            webChromeClient = WebChromeClient()
            settings.javaScriptEnabled = true
        }

        query = ""
        // An empty or null name falls back to the display name, which is used for both the title
        // and the query.
        val topic = if (!program.name.isNullOrEmpty()) {
            program.name
        } else {
            program.disPlayName
        }
        setCustomTitle(topic)
        // The encoder turns spaces into '+', so a title such as "a b" becomes query=a+b. If the
        // encoding throws, query stays empty, and nothing is loaded below.
        try {
            val oriStr = topic
            query = "https://search.naver.com/search.naver?query=${URLEncoder.encode(oriStr, "UTF-8")}"

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        binding.backButton.setOnClickListener(
            WebNavClickListener(
                binding,
                0
            )
        )
        binding.reloadButton.setOnClickListener(
            WebNavClickListener(
                binding,
                1
            )
        )
        binding.forwardButton.setOnClickListener(
            ClickRouter(
                this,
                17
            )
        )
        binding.closeButton.setOnClickListener(
            WebNavClickListener(
                binding,
                2
            )
        )

        // The loading flag is cleared right after the first load, so this block does not load the
        // page again on this instance.
        if (query.isNotEmpty() && autoLoad) {
            binding.webView.loadUrl(query)
            autoLoad = false
        }
    }

    /**
     * An inner class, so it can reach the activity's `binding`.
     */
    inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.apply {
                // The back button follows canGoBack and the reload button follows canGoForward. A
                // disabled button is dimmed to 0.4 alpha and an enabled one is shown at full
                // opacity.
                val backEnabled = webView.canGoBack()
                backButton.isEnabled = backEnabled
                val forWardEnabled = webView.canGoForward()
                reloadButton.isEnabled = forWardEnabled
                if (!backButton.isEnabled) {
                    backButton.alpha = 0.4f
                } else {
                    backButton.alpha = 1.0f
                }
                if (!reloadButton.isEnabled) {
                    reloadButton.alpha = 0.4f
                } else {
                    reloadButton.alpha = 1.0f
                }
                binding.swipeRefreshLayout.isRefreshing = false
            }

        }

        /**
         * Every navigation is reloaded into this same WebView, and returning true tells the
         * WebView not to handle it itself. The `!!` on view and url throws if either is null.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view!!.loadUrl(url!!)
            Log.v("shouldOverrideUrlLoading", "shouldOverrideUrlLoading")
            return true
        }

        /**
         * The button states are refreshed here as well, so they are right while a page is still
         * loading, and the spinner comes back on for each new page.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding.apply {
                backButton.isEnabled = webView.canGoBack()
                reloadButton.isEnabled = webView.canGoForward()
                if (!backButton.isEnabled) {
                    backButton.alpha = 0.4f
                } else {
                    backButton.alpha = 1.0f
                }
                if (!reloadButton.isEnabled) {
                    reloadButton.alpha = 0.4f
                } else {
                    reloadButton.alpha = 1.0f
                }
                binding.swipeRefreshLayout.isRefreshing = true
                Log.v("onPageStarted", "onPageStarted")
            }
        }
    }


}
