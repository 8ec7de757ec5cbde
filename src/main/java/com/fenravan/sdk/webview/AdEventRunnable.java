/*
 * Delivers a page ad event to the listener's onAdEvent, adding the ad view and ad id first. For
 * "adclick" a debug marker is logged before delivery. eventName must be non-null because equals is
 * called on it.
 */
package com.fenravan.sdk.webview;

import com.mmc.common.MzLog;

public final class AdEventRunnable implements Runnable {

    public final String eventName;
    public final String extra2;
    public final String extra;
    public final JsBridge bridge;

    public AdEventRunnable(JsBridge bridge, String eventName, String extra, String extra2) {
        this.bridge = bridge;
        this.eventName = eventName;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        if (eventName.equals("adclick")) {
            MzLog.debug("C_BRIGE");
        }
        bridge.listener.onAdEvent(bridge.adView, bridge.adData.getId(), eventName, extra, extra2);
    }
}
