/*
 * onCreateViewHolder inflates the row into an anonymous ViewHolder; onBindViewHolder builds an
 * AdnViewBinder from the row's title, media and body views and hands it, together with a new image
 * loader, to the renderer, which fills them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory

/**
 * The feed's rows of ads an ad network's SDK fills (bz_view_feed_sdk_ad): the network's renderer
 * draws its ad into the row's title, body and media views.
 */
class SdkAdsAdapter {
    private var sessionId: String? = null
    private var launcher: Launcher? = null

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_sdk_ad, parent, false)) {}

    /** A row without a renderer (the network had no fill) stays empty. */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, sdkRenderer: SdkRenderer?, nativeAd: NativeAd) {
        // The cast requires the layout's root to be a ViewGroup; any other root throws
        // ClassCastException.
        val view = holder.itemView as ViewGroup
        val binder = AdnViewBinder.Builder(
            view,
            view.findViewById<TextView>(R.id.feedSdkAdTitleText),
            view.findViewById<FrameLayout>(R.id.feedSdkAdMediaLayout),
        ).setBodyTextView(view.findViewById(R.id.feedSdkAdBodyText)).build()
        // A new ImageLoader is built on every bind, over the application context, which outlives
        // the row's activity.
        sdkRenderer?.render(binder, ImageLoader(UilAdapterFactory(view.context.applicationContext).create()))
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun setLauncher(launcher: Launcher?) {
        this.launcher = launcher
    }
}
