/*
 * Receives page-finished, main-page error and scroll events from a WebView built by
 * WebViewFactory.
 */
package com.zenrovel.pointhome.webview

internal interface OnWebViewListener {
    fun loadFinish(url: String)

    /** errorCode is a WebViewClient.ERROR_* value, or the HTTP status of the main page. */
    fun httpError(errorCode: Int)

    fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
}
