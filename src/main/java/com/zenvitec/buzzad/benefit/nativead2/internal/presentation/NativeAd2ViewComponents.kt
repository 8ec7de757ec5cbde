package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2View
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.imageloader.imageLoaderOptions

internal data class NativeAd2ViewComponents(
    /**
     * [NativeAd2View]를 이용해 광고를 표시합니다.
     */
    val nativeAd2View: NativeAd2View,
    /**
     * 광고 소재를 표시할 [MediaView] 뷰
     */
    val mediaView: MediaView,
    /**
     * CTA 버튼 텍스트를 표시할 [CtaView] 뷰
     */
    val ctaView: CtaView,
    /**
     * 광고 제목을 표시할 [TextView] 뷰
     */
    val titleTextView: TextView,
    /**
     * 광고 설명 텍스트를 표시할 [TextView] 뷰
     */
    val descriptionTextView: TextView,
    /**
     * 광고 아이콘 이미지를 표시할 [ImageView] 뷰
     */
    val iconImageView: ImageView,
    /**
     * 협찬 레이아웃 [ViewGroup] 뷰
     */
    val sponsoredLayout: ViewGroup?,
    /**
     * 클릭 시 광고 페이지 랜딩이 가능한 클릭 가능한 뷰 리스트
     */
    val clickableViews: List<View>,
) {
    /**
     * Rebound on click and on participation so the CTA tracks the ad's current state, not only its
     * state at bind time.
     */
    private val ctaPresenter = CtaPresenter(ctaView)

    /**
     * [NativeAdEventListener] 인터페이스를 구현하여, 광고 클릭 및 참여 시 [ctaPresenter]를 다시 바인드합니다.
     */
    private val nativeAdEventListenerForCtaPresenter = object : NativeAdEventListener {
        override fun onImpressed(nativeAd: NativeAd) {

        }

        override fun onClicked(nativeAd: NativeAd) {
            ctaPresenter.bind(nativeAd)
        }

        override fun onRewardRequested(nativeAd: NativeAd) {

        }

        // Participation is the last rebind: the listener removes itself, so later clicks on this
        // ad no longer rebind the CTA.
        override fun onParticipated(nativeAd: NativeAd) {
            ctaPresenter.bind(nativeAd)
            nativeAd.removeNativeAdEventListener(this)
        }

        override fun onRewarded(
            nativeAd: NativeAd,
            nativeAdRewardResult: RewardResult,
        ) {

        }
    }

    /**
     * [nativeAd]를 가져와 광고를 바인드합니다.
     */
    fun bindNativeAd(nativeAd: NativeAd) {
        // The same listener instance is added for every ad, so unbindNativeAd can remove it by
        // identity.
        nativeAd.addNativeAdEventListener(nativeAdEventListenerForCtaPresenter)

        /**
         * 화면에 광고 소재 표시를 위한 준비를 합니다.
         */
        val mediaCreative = nativeAd.ad.creative
        mediaView.creative = mediaCreative
        nativeAd2View.setMediaView(mediaView)
        ctaPresenter.bind(nativeAd)

        /**
         * 광고 소재 타입에 따라 아이콘과 텍스트의 표시 여부를 정합니다.
         */
        val type = nativeAd.ad.creative?.type
        val iconUrl = nativeAd.ad.iconUrl
        // A null title or description shows as empty text rather than stale text from a previous
        // ad.
        val title = nativeAd.ad.title.orEmpty()
        val description = nativeAd.ad.description.orEmpty()
        // Only IMAGE hides the text and icon; a null creative type falls through to the else
        // branch and shows them.
        if (Creative.Type.IMAGE == type) {
            titleTextView.visibility = View.GONE
            descriptionTextView.visibility = View.GONE
            iconImageView.visibility = View.GONE
        } else {
            titleTextView.visibility = View.VISIBLE
            descriptionTextView.visibility = View.VISIBLE
            iconImageView.visibility = View.VISIBLE

            /**
             * 아이콘 이미지와 텍스트 출력
             */
            titleTextView.text = title
            descriptionTextView.text = description
            BuzzImageLoader(iconImageView.context).displayImage(
                iconUrl,
                iconImageView,
                imageLoaderOptions {
                    // The loader listener overrides the VISIBLE set above: the icon turns
                    // INVISIBLE while loading and GONE on error.
                    this.imageLoaderListener = IconImageLoaderListener(this@NativeAd2ViewComponents)
                }
            )
        }

        /**
         * 광고를 [NativeAd2View]에 세팅한 후, 클릭 가능한 뷰 리스트에 광고를 구성하는 뷰들을 추가합니다.
         */
        nativeAd2View.setNativeAd(nativeAd)
        // The caller's list is copied, so repeated binds never grow it; this ad's views follow the
        // caller's, and sponsoredLayout is added only when non-null.
        nativeAd2View.setClickableViews(
            clickableViews.toMutableList().apply {
                add(mediaView)
                add(ctaView)
                add(titleTextView)
                add(descriptionTextView)
                add(iconImageView)
                sponsoredLayout?.let { add(it) }
            }
        )
    }

    /**
     * The event listener stays on the ad; use unbindNativeAd to detach it as well.
     */
    fun dispose() {
        /**
         * 광고 정보를 화면에서 제거합니다.
         */
        nativeAd2View.setNativeAd(null)
        nativeAd2View.clearClickableViews()
    }

    /**
     * [nativeAd]에서 이벤트 리스너를 제거하고, 화면에서 광고를 제거합니다.
     */
    fun unbindNativeAd(nativeAd: NativeAd) {
        nativeAd.removeNativeAdEventListener(nativeAdEventListenerForCtaPresenter)
        dispose()
    }
}
