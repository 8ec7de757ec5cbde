/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads.na;

import android.view.View;

/** A loaded native ad, bound into a layout. The stand-in never loads one, so nothing makes it. */
public final class AdFitNativeAdBinder {
    public interface OnAdClickListener {
        void onAdClicked(View view);
    }

    private OnAdClickListener clickListener;

    AdFitNativeAdBinder() {
    }

    public void setOnAdClickListener(OnAdClickListener listener) { clickListener = listener; }

    /**
     * Draws nothing, unlike AdFit, which fills the layout's views with the loaded ad.
     */
    public void bind(AdFitNativeAdLayout layout) { }

    public void unbind() { }
}
