/*
 * A frame layout that hosts its own WebView for local state pages, such as the network error page,
 * and reports when such a page asks to close. The web view is built once during construction and
 * added to binding.root. It serves /assets/ and /res/ URLs from the app through WebViewAssetLoader
 * and exposes a "PointHome" JavaScript bridge. onDestroy tears it down and nulls it, after which
 * requestStateUrl does nothing.
 */
package com.zenrovel.pointhome.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.webkit.WebViewAssetLoader
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.databinding.PhStateViewBinding
import com.zenrovel.pointhome.view.base.BaseFrameLayout

class WebViewStateUI(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<PhStateViewBinding>(context, attrs) {
    /**
     * Invoked from the JavaScript bridge, which runs on a WebView background thread rather than
     * the main thread.
     */
    var closeRequest: (() -> Unit)? = null
    /**
     * Built while the object is constructed, and adds itself to binding.root at that moment.
     */
    private var stateWebView: WebView? = initContentWrapper()

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initContentWrapper() = run {
        LogTracer.d { "makeStateView is Call" }
        WebView(context).apply {
            settings.apply {
                // This static setting applies to every WebView in the process, not just this one.
                WebView.setWebContentsDebuggingEnabled(PointHomeSDK.logTraceValue)
                javaScriptEnabled = true
            }

            // Only the loader's default domain with these path prefixes is served from the APK;
            // any other request yields null and loads normally.
            val assetLoader = WebViewAssetLoader.Builder().apply {
                addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this@WebViewStateUI.context))
                addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(this@WebViewStateUI.context))
            }.build()

            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    LogTracer.d { "makeStateView : onPageStarted for : $url" }
                    super.onPageStarted(view, url, favicon)
                }

                override fun shouldInterceptRequest(
                    view: WebView, request: WebResourceRequest
                ): WebResourceResponse? = assetLoader.shouldInterceptRequest(request.url)
            }
            binding.root.addView(this, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            // Pages call this as PointHome.postMessage(...).
            addJavascriptInterface(PointHomeInterface(), "PointHome")
        }
    }

    fun requestStateUrl(url: String) {
        stateWebView?.loadUrl(url)
    }

    fun onResumed() {
    }

    fun onPause() {
    }

    fun onDestroy() {
        binding.root.removeAllViews()
        // Blanks the page and clears history before destroy; nulling the field below turns later
        // calls into no-ops.
        stateWebView?.apply {
            removeAllViews()
            loadUrl("about:blank")
            clearHistory()
            destroy()
        }
        stateWebView = null
    }

    inner class PointHomeInterface {
        @JavascriptInterface
        fun postMessage(message: String) {
            // This is a substring test, not a JSON parse: {"type":"close"} matches, but {"type":
            // "close"} with a space does not.
            if (message.contains("\"type\":\"close\"")) {
                closeRequest?.invoke()
            }
        }
    }
}
