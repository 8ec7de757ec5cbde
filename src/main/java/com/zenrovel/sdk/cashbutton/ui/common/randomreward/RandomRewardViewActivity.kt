/*
 * Shows a landing page in a WebView and runs a countdown over it. When the countdown ends, a
 * reward request for the click ID is sent once, and a close button replaces the progress group.
 * Callers launch it through start with a Parcel that carries the landing URL, the click ID and the
 * seconds to wait; onCreate reads the Parcel and calls loadUrl. The web client's first
 * onPageFinished dismisses the loading dialog and scales in the progress group, which then calls
 * animateProgress. The timer, the web client and finish share isRewardReqeusted and isTimeTicking
 * so that the countdown and the request each happen at most once per load, while links to other
 * apps are handed off instead of loaded.
 */
package com.zenrovel.sdk.cashbutton.ui.common.randomreward

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeOut
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyQuantumBitViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import kotlinx.parcelize.Parcelize

class RandomRewardViewActivity : AppBaseActivity<AvtcbLyQuantumBitViewActivityBinding>() {
    companion object {
        const val TAG = "RandomReward#ViewActivity"
        internal const val CODE = "00000"

        /**
         * Sends the Parcel under Parcel.NAME, where onCreate looks it up. FLAG_ACTIVITY_CLEAR_TOP
         * removes any activities above an existing instance, and the transition is NONE to match
         * activityTransitionType.
         */
        fun start(activity: Activity, parcel: Parcel, withAnimation: Boolean = false) {
            Intent(activity, RandomRewardViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(Parcel.NAME, parcel)
            }.also {
                activity.start(
                    intent = it,
                    transition = ActivityTransitionType.NONE.value
                )
            }
        }
    }

    /**
     * Kept so that finish can cancel the timer; it is null before the first page finishes and
     * after finish.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set before the reward call goes out, so onFinish sends putRandomReward at most once until
     * loadUrl or finish resets the flag.
     */
    private var isRewardReqeusted = false
    /**
     * Stays true after the first onPageFinished, so pages loaded later or redirects never restart
     * the countdown.
     */
    private var isTimeTicking = false
    /**
     * Defaults to 7 seconds and is replaced by the Parcel value in onCreate before loadUrl runs,
     * so the timer always sees the passed value.
     */
    private var limitSeconds = 7
    private val countDownInterval = 100L
    /**
     * Timer length in milliseconds, recomputed on each read; for example, 7 seconds gives 7000.
     */
    private val millisInFuture: Long
        get() {
            return limitSeconds * 1000L
        }

    private var clickID: String = ""
    private var landingUrl: String = ""

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Sets the progress range to 0..millisInFuture and starts a timer that ticks every 100 ms.
     * Each tick moves the progress forward, and the finish callback swaps the progress for the
     * close button and then asks for the reward.
     */
    internal fun animateProgress() {
        showBubbleTips()
        binding.avtCpQbvRewardProgress.setProgressMin(0f)
        binding.avtCpQbvRewardProgress.setProgressMax(millisInFuture.toFloat())
        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onFinish() {
                try {
                    // onTick never shows 0 because of its +1, so the final value is set here.
                    binding.avtCpQbvTvRewardTimeText.text = "0"
                    binding.avtCpQbvLyRewardProgressAnimationGroup.fadeOut(callback = object : AnimationEventCallback() {
                        override fun onAnimationEnd(animation: Animation?) {
                            binding.avtCpQbvLyRewardProgressAnimationGroup.toVisible(false)
                            binding.avtCpQbvIvPageClose.fadeIn()
                            binding.avtCpQbvLyBubbleTips.fadeOut(callback = object : AnimationEventCallback() {
                                override fun onAnimationEnd(animation: Animation?) {
                                    binding.avtCpQbvLyBubbleTips.toVisible(false)
                                    super.onAnimationEnd(animation)
                                }
                            })
                            // The close button only gets its listener once the progress has faded
                            // out, so the page cannot be closed through it during the countdown.
                            binding.avtCpQbvIvPageClose.setOnClickListener { this@RandomRewardViewActivity.finish() }
                        }
                    })
                    if (!isRewardReqeusted) {
                        requestReward()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                try {
                    // Elapsed time drives the progress bar; for example, with 7000 ms and 6950 ms
                    // left, the value is 50.
                    val progressValue: Long = (millisInFuture - millisUntilFinished)
                    // Rounds the remaining seconds up: 6950 ms shows 7, 999 ms shows 1, and 50 ms
                    // shows 1.
                    val conversionTime = 1 + (millisUntilFinished / 1000).toInt()
                    binding.avtCpQbvRewardProgress.updateSmoothProgressValue(progressValue)
                    binding.avtCpQbvTvRewardTimeText.text = conversionTime.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Clears the request flag for the new load. The loading dialog stays up until
     * RandomRewardWebClient.onPageFinished dismisses it, and the clients are attached before
     * loading so that the first navigation already goes through them.
     */
    private fun loadUrl(url: String) {
        isRewardReqeusted = false
        loadingDialog.show()
        binding.avtCpQbvWvView.webViewClient = RandomRewardWebClient()
        binding.avtCpQbvWvView.webChromeClient = RandomRewardWebChromeClient()
        binding.avtCpQbvWvView.loadUrl(url)
    }

    /**
     * Tells the user about the error and closes the screen only when the snackbar's action runs;
     * errorType is only logged.
     */
    private fun onFailureFinish(errorType: Int) {
        LogTracer.e { "$TAG -> onFailureFinish($errorType)" }
        showSnackBar(R.string.zenrovel_string_message_error_common) {
            this@RandomRewardViewActivity.finish()
        }
    }

    /**
     * Sends the click ID for the reward. A failure shows a toast and is not retried, because the
     * flag stays set. On success, a completion snackbar is shown and AppDataStore.Cash is
     * synchronized so the displayed balance picks up the reward.
     */
    private fun requestReward() {
        isRewardReqeusted = true
        LogTracer.i { "$TAG -> requestReward" }
        ApiAdvertising.putRandomReward(clickID, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$TAG -> requestReward -> onFailure : ${failure.toMessage}" }
                failure.showToast(this@RandomRewardViewActivity)
            }

            override fun onSuccess(success: ResVoid) {
                showSnackBar(R.string.zenrovel_string_reward_cpc_complete_message)
                AppDataStore.Cash.synchronization()
            }
        })
    }

    private fun showBubbleTips() {
        // Alpha is set to 0 before the view is made visible, so the bubble does not flash at full
        // opacity during the 250 ms start delay.
        binding.avtCpQbvLyBubbleTips.alpha = 0f
        binding.avtCpQbvLyBubbleTips.toVisible(true)

        val fadeAnim = ObjectAnimator.ofFloat(binding.avtCpQbvLyBubbleTips, "alpha", 0f, 1f)
        // Scales from 80% past 120% and settles at 100%, and the OvershootInterpolator adds more
        // bounce on top.
        val scaleX = ObjectAnimator.ofFloat(binding.avtCpQbvLyBubbleTips, "scaleX", 0.8f, 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(binding.avtCpQbvLyBubbleTips, "scaleY", 0.8f, 1.2f, 1f)
        AnimatorSet().apply {
            duration = 250
            startDelay = 250
            interpolator = OvershootInterpolator()
            playTogether(fadeAnim, scaleX, scaleY)
        }.start()
    }

    /**
     * Clears and destroys the WebView first, then cancels the timer so that no later onTick or
     * onFinish touches the views or sends a reward. Each step is wrapped separately so that a
     * failure in one still lets the other run and super.finish always runs.
     */
    override fun finish() {
        try {
            isRewardReqeusted = false
            binding.avtCpQbvWvView.loadUrl("about:blank")
            binding.avtCpQbvWvView.clearCache(true)
            binding.avtCpQbvWvView.removeAllViews()
            binding.avtCpQbvWvView.destroy()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> finish -> e:${e.message}" }
        }
        try {
            countDownTimer?.cancel()
            countDownTimer = null
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> finish -> e:${e.message}" }
        }
        super.finish()
    }

    /**
     * Back first walks the WebView's history and only leaves the screen once there is nothing to
     * go back to.
     */
    override fun onBackPressed() {
        if (binding.avtCpQbvWvView.canGoBack()) {
            binding.avtCpQbvWvView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header's back action goes through the overridden finish, so the WebView and timer
        // are cleaned up.
        binding.avtCpQbvHeader.actionBack { finish() }
        binding.avtCpQbvTvBubble.text = getString(R.string.zenrovel_string_quantum_bit_tips).inAppPointName

        // A missing Parcel and a Parcel with an empty URL or click ID both end in onFailureFinish,
        // and no page is loaded in either case.
        extraParcel<Parcel>(Parcel.NAME)?.let {
            if (it.isNotEmpty) {
                clickID = it.clickID
                landingUrl = it.landingUrl
                limitSeconds = it.limitSeconds
                LogTracer.i { "$TAG -> extraParcel -> clickID : $clickID landingUrl : $landingUrl" }
                loadUrl(landingUrl)
            } else {
                onFailureFinish(errorType = 1)
            }
        } ?: run {
            onFailureFinish(errorType = 1)
        }
    }

    inner class RandomRewardWebClient : WebViewClient() {

        /**
         * Runs for every page that finishes, including redirects and pages reached later, but
         * isTimeTicking lets only the first one scale in the progress group and start
         * animateProgress.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            LogTracer.i { "$TAG -> RandomRewardWebClient -> shouldOverrideUrlLoading : onPageFinished -> $url" }
            loadingDialog.dismiss()
            if (!isTimeTicking) {
                isTimeTicking = true
                binding.avtCpQbvLyRewardProgressAnimationGroup.scaleIn { animateProgress() }
            }
            super.onPageFinished(view, url)
        }

        /**
         * Only logs each resource request; the base implementation is returned, so the WebView
         * loads every resource itself.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val url = request?.url.toString()
            LogTracer.i { "$TAG -> RandomRewardWebClient -> shouldOverrideUrlLoading : shouldInterceptRequest -> $url" }
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Returning true means the WebView does not load the URL itself. http and https links fall
         * through to the default handling, and every other scheme returns true even when starting
         * an app fails. An empty URL or a null view returns false.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            LogTracer.i { "$TAG -> RandomRewardWebClient -> shouldOverrideUrlLoading : ${request?.url}" }
            val url = request?.url.toString()
            var allow = false
            if (url.isNotEmpty() && view != null) {
                if (url.startsWith("https") || url.startsWith("http")) {
                    // web urls are left to the default handling
                    LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> https" }
                    allow = super.shouldOverrideUrlLoading(view, request)
                } else if (url.startsWith("intent://")) {
                    LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> intent" }
                    try {
                        // The intent comes from the page, so BROWSABLE is added and the explicit
                        // component and selector are cleared; only the package and the rest of the
                        // URI decide which app handles it.
                        val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        val pm = packageManager
                        // The launch-intent lookup only checks whether the package is installed.
                        // If it is not, the store details page for that package is opened. A URI
                        // without a package throws here and ends in the catch, which still
                        // consumes the URL.
                        val info = pm.getLaunchIntentForPackage(intent.getPackage()!!)
                        if (info != null) {
                            startActivity(intent)
                        } else {
                            val marketIntent = Intent(Intent.ACTION_VIEW)
                            marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()))
                            startActivity(marketIntent)
                        }
                        allow = true
                    } catch (e: Exception) {
                        allow = true
                    }
                } else if (url.startsWith("market://")) {
                    LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> market" }
                    try {
                        // Store links are parsed and started as they are, and the URL is always
                        // consumed so the WebView never tries to load the market scheme.
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        if (intent != null) {
                            startActivity(intent)
                        }
                        allow = true
                    } catch (e: Exception) {
                        allow = true
                    }
                } else {
                    // other schemes: launch the target app, or open its store page when it is not installed
                    LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> etc.." }
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        val pm = packageManager
                        val info = pm.getLaunchIntentForPackage(intent.getPackage()!!)
                        if (info != null) {
                            startActivity(intent)
                        } else {
                            val marketIntent = Intent(Intent.ACTION_VIEW)
                            marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()))
                            startActivity(marketIntent)
                        }
                        allow = true
                    } catch (e: Exception) {
                        LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> etc.. error -> ${e.message}" }
                        allow = true
                    }
                }
            }
            return allow
        }
    }

    inner class RandomRewardWebChromeClient : WebChromeClient() {

        /**
         * Only forwards to the default behavior; page progress is not shown on screen.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    @Parcelize
    data class Parcel(
        val landingUrl: String,
        val clickID: String,
        val limitSeconds: Int = 7
    ) : Parcelable {
        companion object {
            const val NAME = "parcel:random_reward"
        }

        /**
         * True only when both the URL and the click ID are non-empty; a blank value in either
         * makes onCreate close the screen.
         */
        val isNotEmpty: Boolean
            get() {
                return landingUrl.isNotEmpty() && clickID.isNotEmpty()
            }
    }
}
