/*
 * Sends WebView page-load failures to one failAction callback and logs each one under the given
 * name. Resource and HTTP errors call failAction only when they come from the main frame, while
 * SSL errors always call it. Subclasses must supply their own URL-override handling.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

abstract class RewardCpcWebViewClient(
    private val name: String,
    private val failAction: () -> Unit,
) : WebViewClient() {

    /**
     * Subclasses decide which navigations stay inside the WebView.
     */
    abstract override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean

    /**
     * WebView reports failing subresources here as well, so failAction runs only for the main
     * frame.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        LogTracer.i { "$name -> WebViewClient -> onReceivedError -> ${getUrl(view, request)}" }
        super.onReceivedError(view, request, error)
        // A null request counts as the main frame, so failAction still runs when WebView passes no
        // request.
        if (request?.isForMainFrame != false) this.failAction.invoke()
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, error: WebResourceResponse?) {
        LogTracer.i { "$name -> WebViewClient -> onReceivedHttpError -> ${getUrl(view, request)}" }
        super.onReceivedHttpError(view, request, error)
        // Follows the same main-frame rule as onReceivedError, for 4xx and 5xx responses.
        if (request?.isForMainFrame != false) this.failAction.invoke()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        LogTracer.i { "$name -> WebViewClient -> onReceivedSslError -> ${error?.url}" }
        // There is no main-frame check here, so an SSL error on any resource calls failAction.
        this.failAction.invoke()
    }

    /**
     * The view argument is ignored; a null request gives the text "null".
     */
    fun getUrl(view: WebView?, request: WebResourceRequest?): String = request?.url.toString()

    override fun onPageFinished(view: WebView?, url: String?) = super.onPageFinished(view, url)
}
