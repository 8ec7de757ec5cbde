/*
 * Builds one configured WebView per call and wires it to an OnWebViewListener. An anonymous
 * WebView subclass forwards scroll changes. An anonymous WebViewClient forwards page finishes and
 * main-page errors. Nothing is loaded here; the caller loads the URL and hears back through the
 * listener.
 */
package com.zenrovel.pointhome.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer

/**
 * Builds the dashboard's WebView: scripts and DOM storage on, page events and scrolling reported
 * to the listener.
 */
internal object WebViewFactory {

    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView(context: Context, listener: OnWebViewListener): WebView {
        val webView = object : WebView(context) {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // super runs first; then the listener gets the new offsets (l, t) and the previous
                // ones.
                super.onScrollChanged(l, t, oldl, oldt)
                listener.onScroll(l, t, oldl, oldt)
            }
        }
        // This switch is static and process-wide: every WebView in the app follows the SDK's log
        // flag, and the latest call wins.
        WebView.setWebContentsDebuggingEnabled(PointHomeSDK.logTraceValue)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Lets page script call window.open without a user gesture.
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogTracer.d { "WebViewFactory :: onPageStarted $url" }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A null url is passed on as an empty string.
                listener.loadFinish(url ?: "")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only the main page's failure counts; failed sub-resources are left to the page.
                if (request?.isForMainFrame != false) {
                    // A null request passes the check above and counts as the main page; a null
                    // error reports ERROR_UNKNOWN.
                    listener.httpError(error?.errorCode ?: ERROR_UNKNOWN)
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Unlike onReceivedError, a null request is not reported here. Example: a 404 on
                // the page itself calls httpError(404), while a 404 on an image does not.
                if (request?.isForMainFrame == true) {
                    listener.httpError(errorResponse?.statusCode ?: ERROR_UNKNOWN)
                }
            }
        }
        return webView
    }
}
