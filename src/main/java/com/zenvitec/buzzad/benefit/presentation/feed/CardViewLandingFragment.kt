/*
 * A fragment holding a single web view. newInstance stores the url in the arguments, onCreateView
 * builds the WebView with JavaScript on and a white background and loads that url, and
 * onBackPressed lets the host step back through the page's history before it closes the card.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A landing page shown as a card over the feed (see [CardViewLauncher]).
 */
class CardViewLandingFragment : Fragment() {
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).also {
            // A plain WebViewClient keeps links the page follows inside this view instead of
            // handing them to an external browser.
            it.webViewClient = WebViewClient()
            it.settings.javaScriptEnabled = true
            it.setBackgroundColor(android.graphics.Color.WHITE)
            webView = it
            // requireArguments throws when the fragment was made without arguments; a bundle
            // without the url only leaves the page blank.
            requireArguments().getString(KEY_URL)?.let { url -> it.loadUrl(url) }
        }

    override fun onDestroyView() {
        // Dropping the reference keeps the destroyed view from being held; until a new view is
        // created, onBackPressed returns false.
        webView = null
        super.onDestroyView()
    }

    /**
     * Goes back in the page's history; false when there is none, so the caller closes the card.
     */
    fun onBackPressed(): Boolean {
        val view = webView ?: return false
        if (view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    companion object {
        private const val KEY_URL = "com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment.KEY_URL"

        @JvmStatic
        fun newInstance(url: String): CardViewLandingFragment =
            CardViewLandingFragment().apply { arguments = Bundle().apply { putString(KEY_URL, url) } }
    }
}
