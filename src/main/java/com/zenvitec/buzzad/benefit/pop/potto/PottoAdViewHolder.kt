/*
 * Builds one NativeAdView once and rebinds it to each ad. bind moves the event listener to the new
 * ad, fills the texts, and hands the ad and its clickable texts to the NativeAdView.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

/**
 * The ad watched before a potto draw: its title and description in a native-ad view that reports
 * impression and click; the fragment hears them through its listener.
 */
internal class PottoAdViewHolder(context: Context) {
    private val titleView = TextView(context).apply { setTextAppearance(R.style.BzPopMessageText) }
    private val descriptionView = TextView(context).apply { setTextAppearance(R.style.BzPopMessageDescription) }
    private val adView = NativeAdView(context).apply {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // This is 16 dp in pixels: at density 2.0 the padding is 32 px.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(descriptionView)
        })
    }
    private var listener: NativeAdEventListener? = null
    private var nativeAd: NativeAd? = null

    fun setOnNativeAdListener(listener: NativeAdEventListener) {
        // The listener is only stored here and is attached to an ad at the next bind, so set it
        // before binding.
        this.listener = listener
    }

    fun getView(): View = adView

    fun bind(nativeAd: NativeAd) {
        // Moves the listener off the previous ad so only the bound ad reports to it; without a
        // listener, nothing is attached.
        listener?.let { l ->
            this.nativeAd?.removeNativeAdEventListener(l)
            nativeAd.addNativeAdEventListener(l)
        }
        this.nativeAd = nativeAd
        titleView.text = nativeAd.ad.creative.title
        descriptionView.text = nativeAd.ad.creative.description
        adView.setNativeAd(nativeAd)
        adView.setClickableViews(listOf(titleView, descriptionView))
    }
}
