/*
 * Shows a paid-click landing page in a WebView and, when the parcel allows a reward, runs a
 * countdown once that page has loaded, then asks the server for the reward once. The companion
 * start puts the parcel in the intent, and onCreate reads it and calls loadUrl, which attaches the
 * two WebView clients. shouldInterceptRequest latches requestCpcLandingPage when a request matches
 * landingUrl, and onPageFinished then sets isUrlLoaded and starts the progress animation.
 * animateProgressJob adds 100 ms to currentTime on each tick and updates the views on the main
 * thread; when currentTime reaches rewardDelay it calls onTickFinish and requestReward. onPause
 * cancels the ticking and onResume restarts it, while currentTime is kept, so the countdown
 * carries on where it stopped.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cpc

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.zenrovel.sdk.cashbutton.core.entity.parcel.CpcInAppBrowserParcel
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeOut
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.setGone
import com.zenrovel.sdk.cashbutton.core.extension.setVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCpcInAppBrowserActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance handles one landing page: the parcel is read once in onCreate, and finish destroys
 * the WebView.
 */
class CpcInAppBrowserActivity : AppBaseActivity<AvtcbLyCpcInAppBrowserActivityBinding>() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    private val cpcWebChromeClient = object : WebChromeClient() {}
    /**
     * Routes links to other apps or the store, and records whether the landing URL itself was
     * requested.
     */
    private val cpcWebClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            LogTracer.i { "$NAME -> cpcWebClient -> shouldOverrideUrlLoading : onPageFinished -> $url" }
            loadingDialog.dismiss()
            // If no request matched landingUrl by the time a page finishes, the screen gives up
            // with error type 2. Once the latch is set, each later page finish sets isUrlLoaded
            // again and replays the scale-in, which restarts the job without resetting
            // currentTime.
            if (requestCpcLandingPage) {
                isUrlLoaded = true
                if (rewardAble) {
                    binding.avtCpQbvLyRewardProgressAnimationGroup.scaleIn {
                        animateProgress()
                    }
                }
            } else {
                onFailureFinish(2)
            }
            super.onPageFinished(view, url)
        }

        override fun shouldInterceptRequest(
            view: WebView?, request: WebResourceRequest?
        ): WebResourceResponse? {
            // Kotlin's toString on a null receiver gives the text "null", so a missing request
            // yields that string and never equals landingUrl.
            val url = request?.url.toString()
            LogTracer.i { "$NAME -> cpcWebClient -> shouldOverrideUrlLoading : shouldInterceptRequest -> $url" }
            // The match is exact string equality, and once true it is never cleared; a request
            // that differs only by a trailing slash or a query parameter does not count.
            if (!requestCpcLandingPage) {
                LogTracer.i { "$NAME -> cpcWebClient -> shouldOverrideUrlLoading : shouldInterceptRequest -> $url" }
                requestCpcLandingPage = (url == landingUrl)
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            LogTracer.i {
                "$NAME -> cpcWebClient -> shouldOverrideUrlLoading : ${request?.url}"
            }

            val url: String = request?.url.toString()
            if (url.isEmpty()) return false
            view ?: return false

            // The "http" prefix also covers "https"; the super call returns false, so the WebView
            // loads web links itself.
            if (url.startsWith("https") || url.startsWith("http")) {
                LogTracer.i { "$NAME -> cpcWebClient -> startWith -> https" }
                return super.shouldOverrideUrlLoading(view, request)
            } else if (url.startsWith("intent://")) {
                LogTracer.i { "$NAME -> cpcWebClient -> startWith -> intent" }
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    val pkg = intent.`package`
                    if (pkg != null) {
                        val context: Context = this@CpcInAppBrowserActivity
                        if (context.packageManager.getLaunchIntentForPackage(pkg) != null) {
                            context.startActivity(intent)
                        } else {
                            // app not installed: open its store page instead
                            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse("market://details?id=$pkg")
                            })
                        }
                    }
                } catch (e: Exception) {
                }
                return true
            } else if (url.startsWith("market://")) {
                LogTracer.i { "$NAME -> cpcWebClient -> startWith -> market" }
                try {
                    val intent: Intent? = Intent.parseUri(
                        url, Intent.URI_INTENT_SCHEME
                    )
                    if (intent != null) {
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                }
                return true
            } else {
                LogTracer.i { "$NAME -> cpcWebClient -> startWith -> etc.." }
                return try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    val pkg = intent.`package`
                    if (pkg != null) {
                        val context: Context = this@CpcInAppBrowserActivity
                        if (context.packageManager.getLaunchIntentForPackage(pkg) != null) {
                            context.startActivity(intent)
                        } else {
                            // app not installed: open its store page instead
                            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse("market://details?id=$pkg")
                            })
                        }
                    }
                    true
                } catch (e: Exception) {
                    LogTracer.i { "$NAME -> cpcWebClient -> startWith -> etc.. error -> $e" }
                    true
                }
            }
        }
    }

    /**
     * Set by onPageFinished once the landing page has loaded; until then, ticks do not advance
     * currentTime.
     */
    private var isUrlLoaded: Boolean = false
    /**
     * Set just before requestReward so that at most one reward call is made per loadUrl; onResume
     * checks it before restarting the ticks.
     */
    private var isRewardRequested: Boolean = false
    /**
     * Elapsed countdown time in milliseconds, grown by 100 per tick; it is never reset, so pauses
     * do not restart the countdown.
     */
    private var currentTime: Long = 0L
    /**
     * The running tick coroutine; every path cancels the old one before assigning a new one, so
     * two tickers never add to currentTime at once.
     */
    private var job: Job? = null

    private var requestCpcLandingPage: Boolean = false
    private var clickID: String = ""
    private var landingUrl: String = ""
    private var reward: Int = 0
    private var rewardDelay: Long = 0
    private var rewardAble: Boolean = false
    /**
     * The countdown length, read as the parcel's rewardDelay in milliseconds.
     */
    private val millisInFuture: Long get() = rewardDelay

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one used in start. If the parcel is missing, a snackbar finishes
        // the screen with error type 1, but the header setup below still runs.
        extraParcel<CpcInAppBrowserParcel>("parcel:cpc-in-app-browser")?.let { cpcParcel ->
            clickID = cpcParcel.clickID
            landingUrl = cpcParcel.landingUrl
            reward = cpcParcel.rewardPoint
            rewardDelay = cpcParcel.rewardDelay
            rewardAble = cpcParcel.rewardAble

            LogTracer.i { "$NAME -> extraParcel -> clickID : $clickID landingUrl : $landingUrl reward : $reward rewardDelay : $rewardDelay rewardAble : $rewardAble" }
            loadUrl(landingUrl)
        } ?: kotlin.run {
            onFailureFinish(1)
        }

        binding.avtCpQbvHeader.actionBack {
            finish()
        }
        // The delay is shown in whole seconds, truncated: 10500 ms × 0.001 = 10.5, which becomes
        // 10.
        if (rewardAble) {
            binding.avtCpQbvTvBubble.text =
                getInAppPointName(getString(R.string.zenrovel_string_cpc_in_app_browser_tips, (rewardDelay * 0.001).toInt()))

            binding.avtCpQbvTvRewardTimeText.text = (rewardDelay * 0.001).toInt().toString()
        } else {
            // Without a reward, the countdown views are hidden and the close button works from the
            // start.
            binding.avtCpQbvTvBubble.setGone()
            binding.avtCpQbvTvRewardTimeText.setGone()
            binding.avtCpQbvRewardProgress.setGone()
            binding.avtCpQbvIvPageClose.setVisible()
            binding.avtCpQbvIvPageClose.setOnClickListener {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping the ticks while paused keeps the user from earning time while away; the
        // accumulated currentTime is kept.
        job?.cancel()
        job = null
    }

    override fun onResume() {
        super.onResume()

        // This also runs right after onCreate, before the page has loaded; ticks then only run the
        // finish check. With a rewardDelay of 0, the first tick already meets that check.
        if (!isRewardRequested && rewardAble) {
            job?.cancel()
            job = null
            job = animateProgressJob()
        }
    }

    private fun loadUrl(url: String) {
        // The loading dialog shown here is dismissed in onPageFinished.
        isRewardRequested = false

        loadingDialog.show()

        binding.avtCpQbvWvView.let { wv ->
            wv.webViewClient = cpcWebClient
            wv.webChromeClient = cpcWebChromeClient

            wv.loadUrl(url)
        }
    }

    /**
     * errorType only reaches the log: 1 means the parcel was missing, and 2 means the first
     * finished page was not preceded by a landingUrl request.
     */
    private fun onFailureFinish(errorType: Int) {
        LogTracer.e { "$NAME -> onFailureFinish($errorType)" }
        showSnackBar(R.string.zenrovel_string_message_error_common) {
            finish()
        }
    }

    override fun finish() {
        // The WebView is blanked and destroyed before super.finish and cannot be used afterwards.
        // Any exception is only logged, so the activity always finishes.
        try {
            isRewardRequested = false

            binding.avtCpQbvWvView.loadUrl("about:blank")
            binding.avtCpQbvWvView.clearCache(true)
            binding.avtCpQbvWvView.removeAllViews()
            binding.avtCpQbvWvView.destroy()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> finish -> e:$e" }
        }
        super.finish()
    }

    override fun onBackPressed() {
        when {
            // Back first walks the WebView history and leaves the screen only when there is no
            // earlier page.
            binding.avtCpQbvWvView.canGoBack() -> binding.avtCpQbvWvView.goBack()
            else -> super.onBackPressed()
        }
    }

    /**
     * The progress bar runs from 0 to rewardDelay in milliseconds, matching the remaining time
     * that onTick passes in.
     */
    private fun animateProgress() {
        showBubbleTips()

        binding.avtCpQbvRewardProgress.setProgressMin(0F)
        binding.avtCpQbvRewardProgress.setProgressMax(millisInFuture)
        job?.cancel()
        job = null
        job = animateProgressJob()
    }

    /**
     * Each call builds a fresh scope on the Default dispatcher with a handler that only logs. The
     * returned Job is the only handle for stopping it.
     */
    private fun animateProgressJob(): Job {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LogTracer.i { "$NAME -> animateProgressJob -> exception : ${throwable.message}" }
        }
        val coroutineScope = CoroutineScope(Dispatchers.Default + exceptionHandler)
        return coroutineScope.launch {
            tickFlow(100L).collect { tick ->
                if (isUrlLoaded) {
                    if (!isRewardRequested) {
                        // tickFlow always emits 1, so each tick adds 100 ms; a 5000 ms delay takes
                        // 50 ticks once the page has loaded.
                        currentTime += tick * 100
                        withContext(Dispatchers.Main) {
                            onTick()
                        }
                    }
                }
                // This check sits outside the isUrlLoaded guard and runs on every tick, even after
                // a reward was requested.
                if (currentTime >= millisInFuture) {
                    withContext(Dispatchers.Main) {
                        onTickFinish()
                    }
                    if (!isRewardRequested) {
                        // The flag is set before the network call, so ticks arriving before cancel
                        // takes effect and a later onResume do not request again.
                        isRewardRequested = true
                        requestReward()
                    }
                    // This cancels the collecting coroutine, which also stops the endless
                    // tickFlow.
                    cancel()
                    job = null
                }
            }
        }
    }

    private fun onTick() {
        LogTracer.i { "$NAME -> animateProgressJob -> onTick -> $currentTime, ${millisInFuture - currentTime}" }
        val remainTime: Long = millisInFuture - currentTime
        binding.avtCpQbvRewardProgress.updateSmoothProgressValue(remainTime)
        // Adding 1 to the truncated seconds rounds the display up: 4900 ms left shows 5, and 100
        // ms left shows 1. onTickFinish then sets "0".
        binding.avtCpQbvTvRewardTimeText.text = ((remainTime.times(0.001)).toInt() + 1).toString()
    }

    /**
     * The close button appears and gets its listener only after the progress group has faded out,
     * so the page cannot be closed early from this button.
     */
    private fun onTickFinish() {
        LogTracer.i { "$NAME -> animateProgressJob -> onTickFinish" }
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
                binding.avtCpQbvIvPageClose.setOnClickListener {
                    finish()
                }
            }
        })
    }

    /**
     * The reward is claimed by clickID. On success the cash balance is synced; on failure a toast
     * is shown and isRewardRequested stays true, so this screen does not retry.
     */
    private fun requestReward() {
        LogTracer.i { "$NAME -> requestReward" }
        ApiAdvertising.putInternalRewardCpc(clickID, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                LogTracer.i { "$NAME -> requestReward -> putInternalRewardCpc -> onSuccess" }
                this@CpcInAppBrowserActivity.showSnackBar(R.string.zenrovel_string_reward_cpc_complete_message)
                AppDataStore.Cash.synchronization()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> requestReward -> putInternalRewardCpc -> onFailure : ${failure.toMessage}" }
                failure.showToast(this@CpcInAppBrowserActivity)
            }
        })
    }

    private fun showBubbleTips() {
        // Alpha starts at 0 so the bubble stays hidden during the 250 ms start delay instead of
        // flashing at full opacity.
        binding.avtCpQbvLyBubbleTips.alpha = 0f
        binding.avtCpQbvLyBubbleTips.toVisible(true)

        val fadeIn = ObjectAnimator.ofFloat(
            binding.avtCpQbvLyBubbleTips, "alpha", 0f, 1f
        )
        // The scale goes from 0.8 up to 1.2 and back to 1.0, and the overshoot interpolator adds
        // extra bounce over the 250 ms.
        val scaleInX = ObjectAnimator.ofFloat(
            binding.avtCpQbvLyBubbleTips, "scaleX", 0.8f, 1.2f, 1.0f
        )
        val scaleInY = ObjectAnimator.ofFloat(
            binding.avtCpQbvLyBubbleTips, "scaleY", 0.8f, 1.2f, 1.0f
        )

        val scaleAnimatorSet: AnimatorSet = AnimatorSet()
        with(scaleAnimatorSet) {
            duration = 250L
            startDelay = 250L
            interpolator = OvershootInterpolator()
            playTogether(fadeIn, scaleInX, scaleInY)
            start()
        }
    }

    /**
     * Never completes on its own and emits 1 after each delay of time ms; it stops only when its
     * collector is cancelled.
     */
    private fun tickFlow(
        time: Long = 1000L,
        context: CoroutineContext = Dispatchers.Default,
    ): Flow<Int> = flow {
        while (true) {
            delay(time)
            emit(1)
        }
    }.flowOn(context)

    companion object {
        const val NAME = "CpcInAppBrowserActivity"
        const val CODE = "00000"

        fun start(activity: Activity, parcel: CpcInAppBrowserParcel, animate: Boolean = false) {
            val intent = Intent(activity, CpcInAppBrowserActivity::class.java).apply {
                // CLEAR_TOP reuses this activity if it is already on the task stack instead of
                // stacking a second browser, and the extra key must match the one read in
                // onCreate.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:cpc-in-app-browser", parcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, animate)
        }
    }
}
