/*
 * Fills a banner slot with the placement's own image instead of an SSP ad. requestLoad builds a
 * sized ImageView whose click handler opens the landing URL, then asks Glide for the image.
 * Glide's listener reports onLoaded or onFailed with the HOUSE network. The imageView field ties
 * each Glide result to the view it was started for, and onDestroy clears it so later results are
 * dropped. Pause and resume have nothing to do.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize

/**
 * The house banner: the placement's own image, which opens its landing page when tapped. It is
 * reported loaded once the image is; a house unit whose image is missing or fails to load fails.
 */
internal class BannerHouseLoader(
    private val context: Context,
    override val bannerUnitSize: BannerUnitSize,
    private val imageUrl: String,
    private val landingUrl: String,
    private val callback: BannerLoaderCallback
) : BannerLoaderBase() {

    override val loaderName: String = "BannerHouseLoader"

    /**
     * The view of the latest request; null before requestLoad and after onDestroy.
     */
    private var imageView: ImageView? = null

    /**
     * Converts dp to pixels for this display and truncates the result; at density 2.0, 50 dp gives
     * 100 px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    override fun requestLoad() {
        AdsviseSettings.pixel.info(null, loaderName) { "requestLoad { imageUrl: $imageUrl }" }
        if (imageUrl.isEmpty()) {
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.NOT_EXISTS_AD, AdsviserNetworkUnit.HOUSE))
            return
        }
        val view = ImageView(context).apply {
            // DYNAMIC fills the parent's width and keeps the 50 dp height; fixed sizes set both
            // sides, so W300XH250 at density 2.0 is 600 by 500 px.
            layoutParams = FrameLayout.LayoutParams(
                if (bannerUnitSize == BannerUnitSize.DYNAMIC) ViewGroup.LayoutParams.MATCH_PARENT else dp(bannerUnitSize.width),
                dp(bannerUnitSize.height)
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = landingUrl
            setOnClickListener {
                if (landingUrl.isNotEmpty()) {
                    // A failed start, such as no app handling the URL, is swallowed; NEW_TASK lets
                    // a context that is not an activity start it.
                    runCatching {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
                // The click is reported even when the landing URL is empty or fails to open.
                callback.onClicked()
            }
        }
        imageView = view
        Glide.with(context.applicationContext).load(imageUrl).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // The identity check drops results for a view that a later request or onDestroy
                // has replaced. Returning false lets Glide finish its normal handling.
                if (imageView === view) callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.NOT_EXISTS_AD, AdsviserNetworkUnit.HOUSE))
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                if (imageView === view) callback.onLoaded(view, AdsviserNetworkUnit.HOUSE)
                return false
            }
        }).into(view)
    }

    override fun getNetworkUnitNum(): Int = AdsviserNetworkUnit.HOUSE.num

    override fun onDestroy() {
        imageView?.setOnClickListener(null)
        imageView = null
    }

    override fun onPause() {}

    override fun onResume() {}
}
