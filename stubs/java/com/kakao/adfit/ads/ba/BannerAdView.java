/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdError;
import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends FrameLayout {
    private AdListener listener;
    private String clientId;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void setClientId(String clientId) { this.clientId = clientId; }

    public void setTestMode(boolean testMode) { }

    /** Answers "no fill" to the listener set when the answer arrives. */
    public void loadAd() {
        AdError.post(() -> {
            if (listener != null) listener.onAdFailed(AdError.NO_AD);
        });
    }

    public void resume() { }

    public void pause() { }

    public void destroy() { listener = null; }
}
