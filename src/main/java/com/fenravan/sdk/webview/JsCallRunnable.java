/*
 * Runs a built javascript: URL in the WebView through loadUrl, which executes it as script in the
 * loaded page. Empty text or a null WebView skips the call, and exceptions are only logged.
 */
package com.fenravan.sdk.webview;

import android.webkit.WebView;

import util.LogUtils;

public final class JsCallRunnable implements Runnable {

    public final StringBuilder builder;
    public final WebView webView;

    public JsCallRunnable(WebView webView, StringBuilder builder) {
        this.builder = builder;
        this.webView = webView;
    }

    @Override
    public final void run() {
        try {
            if (!"".equals(builder.toString())) {
                if (webView != null) {
                    webView.loadUrl(builder.toString());
                }
            }
        } catch (Exception e) {
            LogUtils.trace("bridge javascriptCall : ", e);
        }
    }
}
