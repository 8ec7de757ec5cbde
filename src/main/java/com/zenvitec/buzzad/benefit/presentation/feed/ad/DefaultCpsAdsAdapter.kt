/*
 * Renders shopping product ads in a feed list. onCreateViewHolder inflates the shopping layout,
 * whose root must be a NativeAdView. onBindViewHolder first runs the base binding, then applies
 * the ad unit's theme to the CTA and attaches the creative to the media view. It then fills the
 * price, discount and compare-price views from the ad's product, and finally hands the view to
 * NativeAdViewBinder. Prices are formatted through a string resource using the device's default
 * locale.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
import java.util.Locale
import kotlin.math.roundToInt

class DefaultCpsAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            NativeAdViewHolder {
        val context = parent.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because the list attaches the row itself; the cast throws
        // ClassCastException if the layout root is not a NativeAdView.
        val adItemView = inflater.inflate(
            R.layout.bz_view_feed_shopping_ad,
            parent,
            false
        ) as NativeAdView
        return NativeAdViewHolder(adItemView)
    }

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        super.onBindViewHolder(holder, nativeAd)

        val adItemView = holder.itemView as NativeAdView
        val context = adItemView.context
        val ad = nativeAd.ad
        val mediaView = adItemView.findViewById<MediaView>(R.id.mediaView)
        val ctaView = adItemView.findViewById<DefaultCtaView>(R.id.ctaView)
        
        // Shopping-specific views
        val discountedPriceText = adItemView.findViewById<TextView>(R.id.discountedPriceText)
        val originalPriceText = adItemView.findViewById<TextView>(R.id.originalPriceText)
        val discountPercentageText = adItemView.findViewById<TextView>(R.id.discountPercentageText)
        val comparePriceButton = adItemView.findViewById<TextView>(R.id.comparePriceButton)

        // The theme is looked up by unit id, so ads from different units can be colored
        // differently; it styles both the CTA and the compare-price link.
        val theme = FeedThemeManager.get(nativeAd.unitId)

        ctaView.setBuzzAdTheme(theme)
        mediaView.creative = ad.creative
        // Only onError does anything here: it shows the error message as a short toast when one is
        // given, while every other video callback is left empty.
        mediaView.videoEventListener = object : VideoEventListener {
            override fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?) {
                errorMessage?.let {
                    Toast.makeText(mediaView.context, it, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onVideoStarted() {
            }

            override fun onVideoEnded() {
            }

            override fun onLanding() {
            }

            override fun onPause() {
            }

            override fun onResume() {
            }

            override fun onReplay() {
            }
        }

        // Bind shopping-specific data using product information
        ad.product?.let { product ->
            product.discountedPrice?.let { discountedPrice ->
                val actualDiscountedPrice = discountedPrice.toFloat()
                // Strike through the original price
                originalPriceText.paintFlags = originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                // Calculate discount percentage locally using product data
                val calculatedDiscountPercentage = if (product.price > actualDiscountedPrice) {
                    ((product.price - actualDiscountedPrice) / product.price * 100).roundToInt()
                } else {
                    0
                }

                // For example, price 20000 and discounted price 15000 give (5000 / 20000 * 100) =
                // 25, shown as "25%". A discounted price at or above the price gives 0, and so
                // does a discount under 0.5% after rounding; both take the else branch and show
                // only the regular price.
                if (calculatedDiscountPercentage > 0) {
                    // toLong drops any fractional part of the price before formatting.
                    discountedPriceText.text = formatPrice(context, actualDiscountedPrice.toLong())
                    originalPriceText.text = formatPrice(context, product.price.toLong())
                    // Locale.ROOT keeps the digits ASCII whatever the device locale; "%%" prints a
                    // literal percent sign.
                    discountPercentageText.text = String.format(Locale.ROOT, "%d%%", calculatedDiscountPercentage)
                    discountPercentageText.isVisible = true
                } else {
                    // No discount available, show original price only
                    discountedPriceText.text = formatPrice(context, product.price.toLong())
                    // The text is cleared because view holders are reused, and an earlier ad's
                    // struck-through price would otherwise stay visible.
                    originalPriceText.text = ""
                    discountPercentageText.isVisible = false
                }
            } ?: run {
                // No discounted price available, show original price only
                discountedPriceText.text = formatPrice(context, product.price.toLong())
                originalPriceText.text = ""
                discountPercentageText.isVisible = false
            }

            // Show compare price button when a price check URL exists
            if (!product.priceCheckUrl.isNullOrEmpty()) {
                comparePriceButton.isVisible = true
                comparePriceButton.setTextColor(ContextCompat.getColor(context, theme.colorPrimary))
                comparePriceButton.paintFlags = comparePriceButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // The click opens priceCheckUrl through the adapter's own launcher when one is
                // set, otherwise through the BuzzAdBenefitBase instance's launcher, passing the
                // unit id along.
                comparePriceButton.setOnClickListener {
                    (launcher ?: BuzzAdBenefitBase.getInstance().launcher)
                        .launch(context, LaunchInfo(Uri.parse(product.priceCheckUrl), null, nativeAd.unitId))
                }
            } else {
                comparePriceButton.isVisible = false
            }
        }
        // The three price texts are registered as clickable views next to the CTA; the
        // compare-price button is not registered because it has its own click listener.
        NativeAdViewBinder.Builder(adItemView, mediaView)
            .ctaView(ctaView)
            .addClickableView(discountPercentageText)
            .addClickableView(discountedPriceText)
            .addClickableView(originalPriceText)
            .build()
            .bind(nativeAd)
    }

    companion object {
        /**
         * The resource string must contain one format specifier that accepts a Long; the default
         * locale controls how the number is formatted.
         */
        private fun formatPrice(context: Context, price: Long): String {
            val priceFormat = context.getString(R.string.bzv_cps_price_unit)
            return String.format(Locale.getDefault(), priceFormat, price)
        }
    }
}
