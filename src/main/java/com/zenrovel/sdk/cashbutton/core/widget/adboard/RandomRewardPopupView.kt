/*
 * Decides whether to show a timed random-reward ad popup, fetches the ad for the device's
 * advertising ID, and renders it as HTML in a WebView or as an image. request() runs a series of
 * gates, stores the activity and IDs, and on a successful fetch calls showAnimate(), which records
 * the next allowed display time and runs a 0→1 animation. Each animated value is passed to
 * animationCallback so the host can move or fade the popup, and the description fades in at the
 * end. Tapping the image or any link inside the HTML posts a participation request, and success
 * opens RandomRewardViewActivity. Close, snooze and participation failure all go through
 * dismiss(), which runs a 1→0 animation once per show.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BounceInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.sdk.cashbutton.core.common.BatteryOptimizationPopupHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRandomReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRandomRewardParticipate
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentRandomRewardPopupBinding
import com.zenrovel.sdk.cashbutton.ui.common.randomreward.RandomRewardViewActivity
import com.bumptech.glide.Glide
import org.joda.time.DateTime

@SuppressLint("SetJavaScriptEnabled")
internal class RandomRewardPopupView(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentRandomRewardPopupBinding>(context, attrs) {

    val NAME = "RandomReward#PopupView"

    /**
     * True from showAnimate() until the next dismiss(); dismiss() checks it, so a second close or
     * a failure after close does not animate out again.
     */
    var isLoaded = false

    /**
     * Starts at 7 and is overwritten by the server's limitSeconds on each successful fetch; it is
     * passed to RandomRewardViewActivity.
     */
    var litmitSeconds = 7 // 광고 시간
    /**
     * Both IDs stay empty until request() fills them, deviceAdID from the device callback and
     * advertiseID from the fetch; requestParticipate() sends both.
     */
    var deviceAdID: String = ""
    var advertiseID: String = ""

    /**
     * Gets every animated fraction, rising 0→1 on show and falling 1→0 on dismiss; the default
     * does nothing, so the popup only moves if the host sets this.
     */
    var animationCallback: (animationValue: Float) -> Unit = { }
    /**
     * Set only in request(); while it is null, a successful participation launches nothing.
     */
    var activity: Activity? = null

    init {

        binding.avtcbCrrWbAdview.settings.javaScriptEnabled = true
        binding.avtcbCrrWbAdview.webViewClient = object : WebViewClient() {
            // Intercepts every navigation the ad HTML attempts and sends its URL as the landing
            // URL; returning true stops the WebView from loading the page itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogTracer.i { "$NAME -> shouldOverrideUrlLoading -> $url" }
                requestParticipate(landingUrl = url)
                return true
            }
        }

        binding.avtcbCrrIvAdview.setOnClickListener { this.onParticipateClicked(it) }
        binding.avtcbCrrBtClose.setOnClickListener { this.onCloseClicked(it) }
        binding.avtcbCrrBtSnooze.setOnClickListener { this.onSnoozeClicked(it) }
    }

    private fun onParticipateClicked(view: View) {
        requestParticipate()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSnoozeClicked(view: View) {
        snoozeDismiss()
    }

    private fun onShowAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Float
        animationCallback(animatedValue)
        // Runs once, when the show animation reaches its end value 1.0f; the description fades in
        // 200 ms after that.
        if (animatedValue == 1.0f) {
            Handler(Looper.getMainLooper()).postDelayed({
                this.fadeInDescription()
            }, 200L)
        }
    }

    private fun fadeInDescription() {
        binding.avtcbLyCrrDescription.fadeIn(800L, interpolator = BounceInterpolator())
    }

    private fun onDismissAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Float
        animationCallback(animatedValue)
    }

    /**
     * An image tap passes no URL, so landingUrl is empty and the server's URL is used instead.
     */
    private fun requestParticipate(landingUrl: String = "") {
        ApiAdvertising.postRandomRewardParticipate(deviceAdID, advertiseID, object :
            IEnvelopeCallback<ResRandomRewardParticipate> {
            override fun onSuccess(success: ResRandomRewardParticipate) {
                // Picks the landing URL in order: the URL tapped in the WebView, then the server's
                // landingUrl, then an empty string. For example, a tap on "a" with a server URL of
                // "b" gives "a"; an image tap with server "b" gives "b".
                val extLandingUrl = when {
                    landingUrl.isNotEmpty() -> landingUrl
                    success.landingUrl.isNotEmpty() -> success.landingUrl
                    else -> ""
                }
                activity?.let {
                    RandomRewardViewActivity.start(
                        it,
                        RandomRewardViewActivity.Parcel(extLandingUrl, success.clickID, litmitSeconds)
                    )
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> request() -> onFailure -> ${failure.rawValue} " }
                // Shows the failure as a toast and hides the popup, so a failed participation
                // never leaves the ad on screen.
                failure.showToast(context)
                dismiss()
            }
        })
    }

    private fun snoozeDismiss() {
        // Stores the time 72 hours from now as epoch milliseconds before hiding the popup.
        PrefRepository.RandomReward.snoozeDate = DateTime().plusHours(72).millis // 72시간 snooze
        dismiss()
    }

    internal fun showAnimate(displayInterval: Int) {
        isLoaded = true
        // Stores the earliest next display time at the moment the popup is shown, not when it is
        // fetched; a displayInterval of 30 stores now plus 30 minutes in milliseconds.
        PrefRepository.RandomReward.displayInterval = DateTime().plusMinutes(displayInterval).millis
        // Runs a 300 ms animation; the interpolator set on the AnimatorSet shapes the child
        // animator's timing.
        ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300L).let { valueAnimator ->
            valueAnimator.addUpdateListener { this.onShowAnimationUpdate(it) }
            AnimatorSet().let { animatorSet ->
                animatorSet.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.play(valueAnimator)
                animatorSet.start()
            }
        }
    }

    fun dismiss() {
        // Only acts while the popup is shown, and clears the flag first, so repeated calls start
        // only one hide animation.
        if (isLoaded) {
            isLoaded = false
            ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(300L).let { valueAnimator ->
                valueAnimator.addUpdateListener { this.onDismissAnimationUpdate(it) }
                AnimatorSet().let { animatorSet ->
                    animatorSet.interpolator = AccelerateDecelerateInterpolator()
                    animatorSet.play(valueAnimator)
                    animatorSet.start()
                }
            }
        }
    }

    /**
     * Each gate returns with only a log line and no callback, in this order: age not verified,
     * tutorial pending, battery-optimization popup pending, snoozed, display interval not yet
     * expired.
     */
    fun request(activity: Activity) {
        LogTracer.i { "$NAME -> ${TutorialHelper.hasTutorial} // ${BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)}" }

        if (PrefRepository.Account.ageVerified.not()) {
            LogTracer.i { "$NAME -> !PrefRepository.Account.ageVerified" }
            return
        }

        if (TutorialHelper.hasTutorial) {
            LogTracer.i { "$NAME -> TutorialHelper.hasTutorial" }
            return
        }

        if (BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)) {
            LogTracer.i { "$NAME -> BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)" }
            return
        }

        if (PrefRepository.RandomReward.isSnoozed) {
            LogTracer.i { "$NAME -> PrefRepository.RandomReward.isSnoozed" }
            return
        }

        if (PrefRepository.RandomReward.isExpireDisplayInterval.not()) {
            LogTracer.i { "$NAME -> !PrefRepository.RandomReward.isExpireDisplayInterval" }
            return
        }

        // The activity is stored before the asynchronous ID lookup, so participation can later
        // launch from it.
        this.activity = activity
        PlatformDeviceManager.requestDeviceADID(activity = activity) { adID ->
            this.deviceAdID = adID
            ApiAdvertising.getRandomReward(adID, object : IEnvelopeCallback<ResRandomReward> {
                // A failed fetch is only logged; the popup stays hidden and isLoaded stays
                // unchanged.
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> request() -> onFailure -> ${failure.rawValue} " }
                }

                override fun onSuccess(success: ResRandomReward) {
                    // Hides both ad views first, so a view used by an earlier ad does not stay
                    // visible beside the new one.
                    binding.avtcbCrrIvAdview.visibility = View.GONE
                    binding.avtcbCrrWbAdview.visibility = View.GONE
                    LogTracer.i { "$NAME -> request() -> onSuccess -> ${success.rawValue} " }
                    val script = success.script
                    val imageUrl = success.imageUrl
                    advertiseID = success.advertiseID
                    litmitSeconds = success.limitSeconds
                    // Script wins over image. If both are empty, nothing is shown and
                    // showAnimate() is not called, so the display interval is not updated.
                    when {
                        script.isNotEmpty() -> {
                            binding.avtcbCrrWbAdview.visibility = View.VISIBLE
                            // Loads the HTML with a null base URL.
                            binding.avtcbCrrWbAdview.loadDataWithBaseURL(null, script, "text/html", "UTF-8", null)
                            showAnimate(success.displayInterval)
                        }
                        imageUrl.isNotEmpty() -> {
                            binding.avtcbCrrIvAdview.visibility = View.VISIBLE
                            Glide.with(context).load(imageUrl).into(binding.avtcbCrrIvAdview)
                            showAnimate(success.displayInterval)
                        }
                    }
                }
            })
        }
    }
}
