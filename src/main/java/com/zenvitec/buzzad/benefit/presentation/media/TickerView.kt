package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdTickerManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.Injection
import javax.inject.Inject

class TickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    @JvmField
    val layoutTickerMessage: ViewGroup

    @JvmField
    val textTickerMessage: TextView
    /**
     * Empty string when no provider ticker manager is set or it gives no external auth message.
     */
    val tickerMessage: String
        get() = extauthProviderTickerManager?.externalAuthMessage.orEmpty()

    /**
     * Kept across binds; bind replaces it only when the extauth feature config supplies a factory.
     */
    @JvmField
    var extauthProviderTickerManager: ExtauthProviderTickerManager? = null

    @Inject
    lateinit var nativeAdTickerManager: NativeAdTickerManager

    /**
     * The layout is inflated first because both views are looked up inside it.
     */
    init {
        View.inflate(context, R.layout.bz_view_ticker, this)
        layoutTickerMessage = findViewById(R.id.layoutTickerMessage)
        textTickerMessage = findViewById(R.id.textTickerMessage)
    }

    public fun bind(nativeAdView: NativeAdView, nativeAd: NativeAd) {
        val unitId = nativeAd.unitId
        // Injection must run first so nativeAdTickerManager is set before it is used below; it
        // throws if BuzzAdBenefit is not initialized.
        injectDependencies(unitId)
        // The current manager is only replaced when a factory is configured
        BuzzAdBenefitBase.getInstance().config.getFeatureConfig(
            ConfigurableFeature.EXTAUTH_PROVIDER,
            ExtauthProviderConfig::class.java,
        )?.extauthProviderTickerManagerFactory?.let {
            extauthProviderTickerManager = it.getProviderTickerManager(context)
        }

        // The click listener and ticker are set up only when a manager exists and says to show the
        // message. Each such bind adds one more listener to the ad.
        extauthProviderTickerManager?.takeIf { it.shouldShowTickerMessage() }?.also {
            setOnNativeAdEventListener(nativeAd)
            nativeAdTickerManager.setTickerView(
                this,
                textTickerMessage,
                tickerMessage,
            )
        }
    }

    /**
     * Throws IllegalStateException when no "BuzzAdBenefit" provider is registered.
     */
    fun injectDependencies(unitId: String) {
        val componentProvider =
            Injection.getProviderMap()["BuzzAdBenefit"] as NativeComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        componentProvider.getNativeComponent(unitId).inject(this)
    }

    private fun setOnNativeAdEventListener(nativeAd: NativeAd) {
        nativeAd.addNativeAdEventListener(
            object : NativeAdEventListener {
                override fun onImpressed(nativeAd: NativeAd) {
                }

                override fun onClicked(nativeAd: NativeAd) {
                    // Reads the field at click time, so a manager replaced by a later bind gets
                    // the click.
                    extauthProviderTickerManager?.onClicked()
                }

                override fun onParticipated(nativeAd: NativeAd) {
                }

                override fun onRewardRequested(nativeAd: NativeAd) {
                }

                override fun onRewarded(
                    nativeAd: NativeAd,
                    nativeAdRewardResult: RewardResult,
                ) {
                }
            },
        )
    }
}
