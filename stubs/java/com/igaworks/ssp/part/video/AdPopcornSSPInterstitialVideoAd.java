/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp.part.video;

import android.content.Context;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;

public class AdPopcornSSPInterstitialVideoAd {
    private String placementId;
    private String placementAppKey;
    private int networkScheduleTimeout;
    private IInterstitialVideoAdEventCallbackListener listener;

    public AdPopcornSSPInterstitialVideoAd(Context context) { }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public String getPlacementId() { return placementId; }

    public void setPlacementAppKey(String appKey) { this.placementAppKey = appKey; }

    public String getPlacementAppKey() { return placementAppKey; }

    public void setNetworkScheduleTimeout(int seconds) { this.networkScheduleTimeout = seconds; }

    public int getNetworkScheduleTimeout() { return networkScheduleTimeout; }

    public void setEventCallbackListener(IInterstitialVideoAdEventCallbackListener listener) { this.listener = listener; }

    public void loadAd() {
        SSPErrorCode.post(() -> {
            if (listener != null) listener.OnInterstitialVideoAdLoadFailed(SSPErrorCode.noFill());
        });
    }

    /** Nothing loads, so nothing is ready. */
    public boolean isReady() { return false; }

    /**
     * Shows nothing and calls no listener, whereas the AdPopcorn SSP SDK plays a loaded
     * interstitial video full screen.
     */
    public void showAd() { }

    public int getCurrentNetwork() { return 0; }

    public void onPause() { }

    public void onResume() { }

    public void destroy() { listener = null; }
}
