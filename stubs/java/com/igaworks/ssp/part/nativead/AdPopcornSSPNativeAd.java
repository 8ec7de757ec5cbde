/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder;
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder;
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class AdPopcornSSPNativeAd extends FrameLayout {
    private String placementId;
    private String placementAppKey;
    private INativeAdEventCallbackListener listener;

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public String getPlacementId() { return placementId; }

    public void setPlacementAppKey(String appKey) { this.placementAppKey = appKey; }

    public String getPlacementAppKey() { return placementAppKey; }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) { this.listener = listener; }

    /**
     * The binder is dropped, so no view is ever filled, whereas the AdPopcorn SSP SDK draws a
     * filled native ad into the views the binder names.
     */
    public void setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder binder) { }

    public void setPangleViewBinder(PangleViewBinder binder) { }

    public void setFacebookAudienceViewBinder(FacebookViewBinder binder) { }

    public int getCurrentNetwork() { return 0; }

    /** Nothing ever loads. */
    public boolean isLoaded() { return false; }

    /** Answers "no fill" to the listener set when the answer arrives. */
    public void loadAd() {
        SSPErrorCode.post(() -> {
            if (listener != null) listener.onNativeAdLoadFailed(SSPErrorCode.noFill());
        });
    }

    public void destroy() { listener = null; }
}
