/*
 * Delivers a page failure report to the listener's onAdFailCode. It passes the ad view and ad id,
 * then errorCode, eventName and extra in that order.
 */
package com.fenravan.sdk.webview;

public final class AdFailRunnable implements Runnable {

    public final String eventName;
    public final String extra;
    public final String errorCode;
    public final JsBridge bridge;

    public AdFailRunnable(JsBridge bridge, String eventName, String errorCode, String extra) {
        this.bridge = bridge;
        this.eventName = eventName;
        this.errorCode = errorCode;
        this.extra = extra;
    }

    @Override
    public final void run() {
        bridge.listener.onAdFailCode(bridge.adView, bridge.adData.getId(), errorCode, eventName, extra);
    }
}
