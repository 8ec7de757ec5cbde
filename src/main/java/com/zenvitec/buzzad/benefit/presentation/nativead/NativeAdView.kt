package com.zenvitec.buzzad.benefit.presentation.nativead

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.presentation.media.MediaView

/**
 * The container of a native ad: it reports the ad's impression once it is on screen, and a tap
 * on any of its clickable views is the ad's click.
 */
open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var nativeAd: NativeAd? = null
        private set

    var mediaView: MediaView? = null
        private set

    private val clickableViews = ArrayList<View>()

    private val impressionChecker = ViewTreeObserver.OnPreDrawListener {
        checkImpression()
        true
    }

    fun setNativeAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd
        checkImpression()
    }

    fun setMediaView(mediaView: MediaView) {
        this.mediaView = mediaView
    }

    fun setClickableViews(views: List<View>) {
        clearClickableViews()
        clickableViews.addAll(views)
        views.forEach { view -> view.setOnClickListener { nativeAd?.onClicked(context) } }
    }

    fun clearClickableViews() {
        clickableViews.forEach { it.setOnClickListener(null) }
        clickableViews.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(impressionChecker)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(impressionChecker)
        super.onDetachedFromWindow()
    }

    /**
     * Half of the view showing counts as an impression.
     */
    private fun checkImpression() {
        val ad = nativeAd ?: return
        if (ad.isImpressed || !isShown || width == 0 || height == 0) return
        val visible = Rect()
        if (getGlobalVisibleRect(visible) && visible.width() * visible.height() * 2 >= width * height) {
            ad.onImpressed()
        }
    }
}
