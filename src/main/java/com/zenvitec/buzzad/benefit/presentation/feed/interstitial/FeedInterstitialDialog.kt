/*
 * Activity that loads one native ad for the unit named in its intent and builds a simple vertical
 * layout for it in code. It records the impression once the ad is shown. Every path that gives up
 * (no unit id, a load error, the cancel button) goes through close, and the loaded ad is disposed
 * together with the activity.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader

/**
 * The interstitial shown as a feed screen is left: one ad of [KEY_UNIT_ID], opened with
 * [KEY_LAUNCHER]; "close" answers RESULT_OK, which lets the leaving screen go on closing (so does
 * a unit with no ad). Back answers RESULT_CANCELED, and the screen stays.
 */
class FeedInterstitialDialog : Activity() {
    private var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val unitId = intent.getStringExtra(KEY_UNIT_ID)
        // Without a unit id there is nothing to load, so the activity finishes at once with
        // RESULT_OK.
        if (unitId == null) {
            close()
            return
        }
        NativeAdLoader(unitId).loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                // The load is asynchronous. An activity that is already finishing, for example
                // after Back, gets no view and records no impression.
                if (!isFinishing) show(nativeAd)
            }

            // A failed load still answers RESULT_OK, so a missing ad never holds back the screen
            // that is closing.
            override fun onLoadError(error: AdError) {
                close()
            }
        })
    }

    private fun show(ad: NativeAd) {
        nativeAd = ad
        // A Launcher in the intent wins. A missing extra, or one of another type, falls back to
        // the launcher of the SDK's base instance.
        val launcher = intent.getSerializableExtra(KEY_LAUNCHER) as? Launcher ?: BuzzAdBenefitBase.getInstance().launcher
        // 16 dp converted to pixels: on a density of 3.0 this is 48.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(this).apply { text = ad.title; textSize = 18f })
        layout.addView(TextView(this).apply { text = ad.description })
        layout.addView(Button(this).apply {
            // An ad without a call to action gets the platform's OK label.
            text = ad.ad.callToAction ?: getString(android.R.string.ok)
            setOnClickListener { ad.onClicked(this@FeedInterstitialDialog, launcher) }
        })
        layout.addView(Button(this).apply {
            text = getString(android.R.string.cancel)
            setOnClickListener { close() }
        })
        setContentView(layout)
        // The impression is recorded only after setContentView, so an ad that never reached the
        // screen is not counted.
        ad.onImpressed()
    }

    private fun close() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // nativeAd is set only in show, so an activity that closes before its ad loads has nothing
        // to dispose.
        nativeAd?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The extra names carry the full class path, so they cannot clash with other extras in the
         * same intent.
         */
        const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog.KEY_UNIT_ID"
        const val KEY_IS_EXIT_AD = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog.KEY_IS_EXIT_AD"
        const val KEY_LAUNCHER = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog.KEY_LAUNCHER"
    }
}
