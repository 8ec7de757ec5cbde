/*
 * Delivers a page success report to the listener's onAdSuccessCode, passing the ad view, ad id,
 * event name and both extra values unchanged.
 */
package com.fenravan.sdk.webview;

public final class AdSuccessRunnable implements Runnable {

    public final String eventName;
    public final String extra2;
    public final String extra;
    public final JsBridge bridge;

    public AdSuccessRunnable(JsBridge bridge, String eventName, String extra, String extra2) {
        this.bridge = bridge;
        this.eventName = eventName;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        bridge.listener.onAdSuccessCode(bridge.adView, bridge.adData.getId(), eventName, extra, extra2);
    }
}
