package com.fenravan.sdk.webview;

import android.webkit.WebChromeClient;

/**
 * The ad WebView's chrome client: it lets the page open its own dialogs and windows, with the
 * platform's default handling.
 */
public final class WebChromeHandler extends WebChromeClient {
}
