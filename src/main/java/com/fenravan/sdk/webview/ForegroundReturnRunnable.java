/*
 * Tells the page the app is in the foreground by calling
 * bridgeCallForegroundReturn('bridgeCallForegroundReturn') through the bridge, using a new Handler
 * on the running thread.
 */
package com.fenravan.sdk.webview;

import android.os.Handler;

public final class ForegroundReturnRunnable implements Runnable {

    public final JsBridge bridge;

    public ForegroundReturnRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.javascriptCall(new Handler(), bridge.webView, "bridgeCallForegroundReturn", "bridgeCallForegroundReturn");
    }
}
