/*
 * A contract for a network-specific banner: load delivers its view as a Single, bind attaches the
 * given views, and the host's lifecycle events are forwarded. The nested listener reports clicks,
 * failures and loads.
 */
package com.zenvitec.adnadloader

import android.content.Context
import android.view.View
import io.reactivex.Single

interface SdkBannerProvider {
    fun load(context: Context): Single<View>
    fun onDestroy()
    fun onResume()
    fun onPause()
    fun bind(context: Context, viewBinder: AdnBannerViewBinder)

    interface BannerAdEventListener {
        fun onAdClicked()
        fun onAdFailed(throwable: Throwable)
        fun onAdLoaded()
    }
}
