/*
 * The constructor adds a full-width WebView and installs a WebViewClient that turns page events
 * into listener calls: a finished page reports loaded and impressed, a main-frame error reports
 * failure and stops the later finish callback from reporting, and every navigation the page starts
 * is cancelled and sent to the launcher. show resets the failure flag and starts a load; onDestroy
 * ends the WebView, which can't load anything after that.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * An ad whose creative is a web page (the feed's HTML ad rows): the page loads in a web view; a
 * link the page opens goes to the launcher as the ad's click.
 */
class HtmlAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    interface HtmlAdEventListener {
        fun onHtmlLoaded()

        fun onHtmlLoadFailed(throwable: Throwable)

        fun onImpressed()

        fun onClicked()
    }

    private val webView = WebView(context)
    private var listener: HtmlAdEventListener? = null
    private var sessionId: String? = null
    private var launcher: Launcher? = null
    private var ad: Ad? = null
    private var loadFailed = false

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // onPageFinished also fires after a failed load, so this flag keeps a failed page
                // from being reported as loaded and impressed.
                if (loadFailed) return
                listener?.onHtmlLoaded()
                listener?.onImpressed()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors of sub-resources such as images or scripts are ignored; only the page
                // itself failing counts.
                if (request.isForMainFrame) {
                    loadFailed = true
                    listener?.onHtmlLoadFailed(IllegalStateException(error.description.toString()))
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels the navigation, so the ad page stays while the target
                // opens through this view's launcher if one is set, else the SDK's.
                listener?.onClicked()
                (launcher ?: BuzzAdBenefitBase.getInstance().launcher).launch(context, LaunchInfo(request.url, ad))
                return true
            }
        }
    }

    fun setOnHtmlAdEventListener(listener: HtmlAdEventListener?) {
        this.listener = listener
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun setLauncher(launcher: Launcher?) {
        this.launcher = launcher
    }

    /** Loads the ad's page (its creative's click url); an ad without one fails at once. */
    fun show(ad: Ad) {
        this.ad = ad
        val url = ad.clickUrl
        // Fails before the web view is touched, and loadFailed keeps its old value.
        if (url.isNullOrEmpty()) {
            listener?.onHtmlLoadFailed(IllegalStateException("The HTML ad has no page"))
            return
        }
        // Cleared for each load so a view reused after a failure can report its next page.
        loadFailed = false
        webView.loadUrl(Uri.parse(url).toString())
    }

    fun onDestroy() {
        webView.destroy()
    }
}
