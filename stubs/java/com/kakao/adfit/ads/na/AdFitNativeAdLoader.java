/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads.na;

import android.content.Context;

import com.kakao.adfit.ads.AdError;

public final class AdFitNativeAdLoader {
    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }

    private final String adUnitId;

    private AdFitNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader(adUnitId);
    }

    /** Answers "no fill" to the listener. */
    public boolean loadAd(AdFitNativeAdRequest request, AdLoadListener listener) {
        AdError.post(() -> listener.onAdLoadError(AdError.NO_AD));
        return true;
    }
}
