/*
 * Adapts AdFit's native-ad click callback to the module's SdkAdClickListener, passing the clicked
 * view through unchanged.
 */
package com.zenvitec.adnadloader.adfit

import android.view.View
import com.zenvitec.adnadloader.SdkAdClickListener
import com.kakao.adfit.ads.na.AdFitNativeAdBinder

internal class AdFitAdClickListener(private val listener: SdkAdClickListener): AdFitNativeAdBinder.OnAdClickListener {
    override fun onAdClicked(view: View) {
        listener.onAdClicked(view)
    }
}
