/*
 * Delivers a page MRAID call to the listener's onAdEvent, the same callback adEvent uses. The ad
 * view and ad id come first, followed by eventName, extra, then payload.
 */
package com.fenravan.sdk.webview;

public final class AdMraidRunnable implements Runnable {

    public final String eventName;
    public final String payload;
    public final String extra;
    public final JsBridge bridge;

    public AdMraidRunnable(JsBridge bridge, String eventName, String extra, String payload) {
        this.bridge = bridge;
        this.eventName = eventName;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void run() {
        bridge.listener.onAdEvent(bridge.adView, bridge.adData.getId(), eventName, extra, payload);
    }
}
