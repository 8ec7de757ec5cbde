/*
 * A ConstraintLayout that hosts a banner ad view inflated from its layout binding and passes that
 * view's load, fail and click events to one replaceable listener. The placement id and banner size
 * come from XML attributes at construction or from setBuzzBannerConfig. Until a placement id is
 * set, onResume only reports a failure, and onPause and onDestroy do nothing. The host relays its
 * lifecycle through onResume, onPause and onDestroy. The onResume overload that takes an Activity
 * instead builds a BuzzBannerAdLoader, and on load replaces every child of this layout with the
 * view the loader returns.
 */
package com.zenvitec.buzzbanner

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView
import com.zenvitec.buzzbanner.BuzzBanner.BannerSize
import com.zenvitec.buzzbanner.databinding.BuzzBannerViewLayoutBinding
import com.zenvitec.lib.BuzzLog
import org.json.JSONException

class BuzzBannerView : ConstraintLayout {
    private var placementId: String? = null
    /**
     * Default size, used when neither the attributes nor a config supply one.
     */
    private var bannerSize: BannerSize = BannerSize.W320XH50
    private lateinit var binding: BuzzBannerViewLayoutBinding

    /**
     * A no-op default, so events that arrive before a caller sets its own listener are dropped.
     * initBinding also wires this one into the banner view.
     */
    private var listener: BuzzBannerViewListener = object : BuzzBannerViewListener {
        override fun onFailed(adError: AdError) {
        }

        override fun onLoaded() {
        }

        override fun onClicked() {
        }
    }

    /**
     * A view created in code has no attributes, so placementId stays null until
     * setBuzzBannerConfig is called.
     */
    constructor(context: Context) : super(context) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initBinding()
        loadAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initBinding()
        loadAttributes(attrs)
    }

    /**
     * Maps this module's BannerSize to the ad library's enum of the same name. It also stores the
     * size, because the Activity-based onResume passes bannerSize to the loader.
     */
    private fun setBannerAdSize(bannerSize: BannerSize) {
        val bannerAdSize = when (bannerSize) {
            BannerSize.W320XH50 -> {
                com.zenrovel.cashblock.unit.adcash.BannerAdSize.W320XH50
            }

            BannerSize.W320XH100 -> {
                com.zenrovel.cashblock.unit.adcash.BannerAdSize.W320XH100
            }
        }

        this.bannerSize = bannerSize
        binding.bannerAdView.setBannerAdSize(bannerAdSize)
    }

    private fun setPlacementId(placementId: String) {
        this.placementId = placementId
        binding.bannerAdView.setPlacementId(placementId)
    }

    /**
     * The integer attribute is used as an ordinal into BannerSize.values() and defaults to 0. The
     * size reaches the banner view only when a placement id is present; otherwise it is only
     * stored. recycle runs in finally, so the TypedArray is released even when reading throws.
     */
    private fun loadAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.BuzzBannerView, 0, 0).apply {
            try {
                val bannerSize = getInteger(R.styleable.BuzzBannerView_bz_banner_size, 0)
                this@BuzzBannerView.bannerSize = BannerSize.values()[bannerSize]

                this@BuzzBannerView.placementId = getString(R.styleable.BuzzBannerView_bz_placement_id)
                this@BuzzBannerView.placementId?.let {
                    setPlacementId(it)
                    setBannerAdSize(this@BuzzBannerView.bannerSize)
                }
            } finally {
                recycle()
            }
        }
    }

    private fun initBinding() {
        // Must run before any listener wiring, because setBuzzBannerViewListener reads
        // binding.bannerAdView. attachToParent true adds the inflated layout as a child of this
        // view.
        binding = BuzzBannerViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setBuzzBannerViewListener(listener)
    }

    fun onDestroy() {
        if (placementId != null) {
            binding.bannerAdView.onDestroy()
        }
    }

    fun onPause() {
        if (placementId != null) {
            binding.bannerAdView.onPause()
        }
    }

    fun onResume() {
        if (placementId == null) {
            listener.onFailed(AdError("PlacementId is not set."))
        } else {
            binding.bannerAdView.onResume()
        }
    }

    @JvmSynthetic
    fun setBuzzBannerConfig(buzzBannerConfig: BuzzBannerConfig) {
        setBannerAdSize(buzzBannerConfig.bannerSize)
        setPlacementId(buzzBannerConfig.placementId)
        invalidate()
        requestLayout()
    }

    /**
     * Stores the listener and installs a new adapter on the banner view. The adapter converts the
     * ad library's error into this module's AdError by its message. After the listener runs, it
     * hides the banner view on failure and shows it on load.
     */
    @JvmSynthetic
    fun setBuzzBannerViewListener(listener: BuzzBannerViewListener) {
        this.listener = listener
        binding.bannerAdView.setListener(object : BannerAdView.Listener {
            override fun onClicked() {
                listener.onClicked()
                BuzzLog.d("BuzzBannerView", "onClicked")
            }

            override fun onFailed(adError: com.zenrovel.cashblock.unit.adcash.AdError) {
                listener.onFailed(AdError(adError.errorMessage))
                binding.bannerAdView.visibility = GONE
                BuzzLog.d("BuzzBannerView", "onFailed: ${adError.errorMessage}")
            }

            override fun onLoaded() {
                listener.onLoaded()
                binding.bannerAdView.visibility = VISIBLE
                BuzzLog.d("BuzzBannerView", "onLoaded")
            }

        })
    }

    @Throws(JSONException::class)
    fun onResume(activity: Activity) {
        if (placementId == null) {
            listener.onFailed(AdError("PlacementId is not set."))
        } else {
            // placementId is a mutable property, so Kotlin cannot smart-cast it after the null
            // check; hence the !! below.
            val banner: BuzzBannerAdLoader = BuzzBannerAdLoader(
                ownerActivity = activity,
                placementId = placementId!!,
                bannerSize = bannerSize,
                listener = object : BuzzBannerAdLoader.BuzzBannerListener {
                    override fun onFailed(error: AdError) {
                        listener.onFailed(error)
                    }

                    override fun onLoaded(adView: View, size: BannerSize) {
                        listener.onLoaded()
                        // Removes every child, including the inflated banner view that binding
                        // still refers to, before adding the loader's view.
                        removeAllViews()
                        addView(adView)
                    }

                    override fun onClicked() {
                        listener.onClicked()
                    }

                })
            banner.requestAd()
        }
    }

    companion object
}
