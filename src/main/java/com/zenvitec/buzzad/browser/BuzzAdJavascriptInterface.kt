/*
 * Base class for the objects that the ad browser exposes to page scripts, each tied to one web
 * view.
 */
package com.zenvitec.buzzad.browser

import android.webkit.WebView

/**
 * A JavaScript interface the ad browser adds to its web view under [getInterfaceName]. Subclasses
 * keep a constructor taking the web view, through which the browser makes them.
 */
abstract class BuzzAdJavascriptInterface(protected val webView: WebView) {
    abstract fun getInterfaceName(): String
}
