/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp.part.interstitial;

import android.app.Activity;
import android.content.Context;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

import java.util.Map;

public class AdPopcornSSPInterstitialAd {
    private String placementId;
    private String placementAppKey;
    private IInterstitialEventCallbackListener listener;

    public AdPopcornSSPInterstitialAd(Context context) { }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setPlacementAppKey(String appKey) { this.placementAppKey = appKey; }

    public void setCurrentActivity(Activity activity) { }

    public void setCustomExtras(Map<String, Object> extras) { }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) { this.listener = listener; }

    public void loadAd() {
        SSPErrorCode.post(() -> {
            if (listener != null) listener.OnInterstitialReceiveFailed(SSPErrorCode.noFill());
        });
    }

    /** Nothing loads, so nothing is ready. */
    public boolean isLoaded() { return false; }

    /**
     * Only reports an open failure to the listener and shows nothing, whereas the AdPopcorn SSP
     * SDK presents a loaded interstitial full screen.
     */
    public void showAd() {
        SSPErrorCode.post(() -> {
            if (listener != null) listener.OnInterstitialOpenFailed(SSPErrorCode.noFill());
        });
    }

    public int getCurrentNetwork() { return 0; }

    public void onResume() { }

    public void onPause() { }

    public void destroy() { listener = null; }
}
