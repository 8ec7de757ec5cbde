/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

import java.util.Map;

/**
 * Refresh time, animation type, network timeout, background colour, mediation extras, onPause and
 * onResume are all ignored, so unlike the SDK's banner nothing reloads on a timer or reacts to
 * pausing.
 */
public class AdPopcornSSPBannerAd extends FrameLayout {
    private String placementId;
    private String placementAppKey;
    private AdSize adSize = AdSize.BANNER_320x50;
    private IBannerEventCallbackListener listener;
    private boolean loading;

    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public AdPopcornSSPBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public String getPlacementId() { return placementId; }

    public void setPlacementAppKey(String appKey) { this.placementAppKey = appKey; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setBannerAnimType(BannerAnimType type) { }

    public void setRefreshTime(int seconds) { }

    public void setNetworkScheduleTimeout(int seconds) { }

    public void setAutoBgColor(boolean auto) { }

    public void setMediationExtras(Map<String, Object> extras) { }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) { this.listener = listener; }

    /** Nothing is ever shown. */
    public boolean isDisplayed() { return false; }

    public int getCurrentNetwork() { return 0; }

    /** Answers "no fill" to the listener set when the answer arrives. */
    public void loadAd() {
        if (loading) return;
        loading = true;
        SSPErrorCode.post(() -> {
            loading = false;
            if (listener != null) listener.OnBannerAdReceiveFailed(SSPErrorCode.noFill());
        });
    }

    public void stopAd() { loading = false; }

    public void onPause() { }

    public void onResume() { }
}
