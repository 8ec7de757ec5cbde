/*
 * Shows a reward CPC banner in a WebView. requestAD fetches an ad from the server when a device ad
 * id exists, and otherwise passes the slot to the listener's requestNextCpc. A fetched ad sizes
 * and loads a WebView with the ad's script. The script reports back through a JavaScript bridge,
 * which decides whether the banner is shown, with or without reward text, or skipped. A click
 * opens the target outside the app and, for rewardable ads, posts a click verification, then
 * claims the reward after the ad's delay and syncs cash. Most failures along this path hand over
 * to requestNextCpc, and release detaches the listener and tears down the WebView.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpcClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardInternalCpc
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The listener arrives as a constructor argument but is kept in a mutable field so release can
 * clear it; once it is null, a late fetch response stops before any WebView is built.
 */
@SuppressLint("ViewConstructor, SetJavaScriptEnabled, AddJavascriptInterface")
internal class CpcApiDoYouAdView(
    context: Context,
    override val setting: RewardCPCSetting,
    cpcListener: RewardCpcListener?
) : BannerView(context) {
    companion object {
        /**
         * Used as the prefix of every log line from this view.
         */
        val NAME = CpcApiDoYouAdView::class.java.simpleName
    }

    /**
     * Stays null until a fetch succeeds and initWebView runs, and becomes null again after
     * release; all uses go through safe calls.
     */
    private var webView: WebView? = null
    override var cpcListener: RewardCpcListener? = cpcListener

    /**
     * The listener is cleared first so callbacks arriving afterwards find it null. The page is
     * then blanked and the cache cleared before destroy, and the view is dropped from the layout.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        this.cpcListener = null
        this.webView?.loadUrl("about:blank")
        this.webView?.clearCache(true)
        this.webView?.removeAllViews()
        this.webView?.destroy()
        this.webView = null
        this.removeAllViews()
    }

    /**
     * Without a device ad id no request is made. Any exception thrown while starting the request
     * also moves to the next CPC instead of leaving the slot empty.
     */
    override fun requestAD() {
        try {
            LogTracer.i { "$NAME -> requestAD()" }
            if (this.deviceAdid.isNotEmpty()) {
                LogTracer.i { "$NAME -> requestAD() -> deviceAdid not empty" }
                this.requestWebCpc()
            } else {
                LogTracer.i { "$NAME -> requestAD() -> deviceAdid empty" }
                this.cpcListener?.requestNextCpc()
            }
        } catch (e: Exception) {
            this.cpcListener?.requestNextCpc()
        }
    }

    /**
     * The ad's width and height are converted to pixels for the WebView, while the listener
     * receives the raw values. Clicks go to onWebViewClick and load errors skip to the next CPC.
     */
    private fun initWebView(cpc: ResRewardInternalCpc) {
        val viewWidth = getDpToPx(cpc.width)
        val viewHeight = getDpToPx(cpc.height)
        this.cpcListener?.setSize(cpc.width, cpc.height)
        this.webView = getWebView(viewWidth, viewHeight)
        webView?.webViewClient = getWebViewClient(
            onClick = { clickEventUrl ->
                this.onWebViewClick(cpc, clickEventUrl)
            },
            onError = {
                this.cpcListener?.requestNextCpc()
            }
        )
        // The bridge is registered under "CpcAceEnter2" before the content loads, so the script
        // can call it once it runs. Bridge calls arrive off the main thread, so the result is
        // posted to the main looper with no delay.
        this.webView?.addJavascriptInterface(
            AceEnterJavaScriptInterface(
                adResultAction = { success ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> success: $success, client: ${this@CpcApiDoYouAdView.setting.rewardAble}, server: ${cpc.rewardAble}" }
                        // With a success, both client and server rewardAble give the reward UI,
                        // shown only when reward > 0. Client-only rewardAble skips to the next
                        // CPC. Otherwise the ad shows with no reward (text 0). Example: both true
                        // with reward 0 gives setShow(false), setRewardText(0), then onSuccess.
                        if (success) {
                            if (this@CpcApiDoYouAdView.setting.rewardAble && cpc.rewardAble) {
                                LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> onSuccess -> setting.rewardAble && rewardCpc.rewardAble" }
                                this@CpcApiDoYouAdView.cpcListener?.setShow(cpc.reward > 0)
                                this@CpcApiDoYouAdView.cpcListener?.setRewardText(cpc.reward)
                                this@CpcApiDoYouAdView.cpcListener?.onSuccess(this@CpcApiDoYouAdView)
                            } else if (this@CpcApiDoYouAdView.setting.rewardAble) {
                                 LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> onSuccess -> setting.rewardAble" }
                                this@CpcApiDoYouAdView.cpcListener?.requestNextCpc()
                            } else {
                                 LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> onSuccess -> else" }
                                this@CpcApiDoYouAdView.cpcListener?.setShow(false)
                                this@CpcApiDoYouAdView.cpcListener?.setRewardText(0)
                                this@CpcApiDoYouAdView.cpcListener?.onSuccess(this@CpcApiDoYouAdView)
                            }
                        } else {
                             LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> onFail" }
                            this@CpcApiDoYouAdView.cpcListener?.requestNextCpc()
                        }
                    }, 0)
                }
            ), "CpcAceEnter2"
        )
        // Fills the script's $TIME$ placeholder, matched case-sensitively, with today's date as
        // yyyyMMdd. The content loads with a null base URL as UTF-8 HTML.
        val nowDate = SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(Calendar.getInstance().time)
        this.webView?.loadDataWithBaseURL(null, cpc.script.replace("\$TIME\$", nowDate, false), "text/html", "UTF-8", null)
        this.addView(this.webView)
    }

    /**
     * Returns true when the click was handled. Web URLs open in an external browsable activity,
     * with NEW_TASK because the context may not be an Activity. Other schemes count as handled
     * only if openDeepLinkBrowserActivity succeeds. Verification runs only for rewardable ads with
     * a positive reward.
     */
    private fun onWebViewClick(rewardCpc: ResRewardInternalCpc, url: String): Boolean {
        var isDeepLink = false
        if (url.startsWith("https", false) || url.startsWith("http", false)) {
             LogTracer.i { "$NAME -> onWebViewClick -> startWith -> https" }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            if (rewardCpc.rewardAble && (rewardCpc.reward > 0)) {
                requestBannerCPCVerify(rewardCpc)
            }
            isDeepLink = true
        } else {
            isDeepLink = openDeepLinkBrowserActivity(url)
            if (isDeepLink && rewardCpc.rewardAble && (rewardCpc.reward > 0)) {
                requestBannerCPCVerify(rewardCpc)
            }
        }
        return isDeepLink
    }

    /**
     * Uses a fixed banner id. On success, nothing is built if release has already cleared the
     * listener.
     */
    private fun requestWebCpc() {
        ApiAdvertising.getInternalRewardCpc(
            deviceADID = this.deviceAdid,
            bannerID = "aceenter2_cpc",
            callback = object : IEnvelopeCallback<ResRewardInternalCpc> {
                override fun onSuccess(response: ResRewardInternalCpc) {
                     LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> ${response.rawValue}" }
                    if (this@CpcApiDoYouAdView.cpcListener == null) return
                    this@CpcApiDoYouAdView.initWebView(response)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                     LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onFailure" }
                    this@CpcApiDoYouAdView.cpcListener?.requestNextCpc()
                }
            })
    }

    /**
     * Reports the click for the ad's cpcID. A successful report starts the delayed reward claim
     * using the returned clickID.
     */
    private fun requestBannerCPCVerify(rewardCpc: ResRewardInternalCpc) {
        ApiAdvertising.postInternalRewardCpc(
            cpcID = rewardCpc.cpcID,
            deviceADID = this.deviceAdid,
            callback = object : IEnvelopeCallback<ResRewardCpcClick> {
                override fun onSuccess(response: ResRewardCpcClick) {
                    LogTracer.i { "$NAME -> requestBannerCPCVerify -> postInternalRewardCpc -> onSuccess -> landingUrl : " + response.landingUrl }
                    context.showToast(
                        stringRes = R.string.zenrovel_string_cpc_reward_click_message,
                        duration = Toast.LENGTH_LONG
                    )
                    // The delay is the ad's rewardDelay in milliseconds; for example, 3000 claims
                    // the reward three seconds after verification succeeds.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            this@CpcApiDoYouAdView.requestReward(response.clickID)
                        },
                        (rewardCpc.rewardDelay).toLong()
                    )
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestBannerCPCVerify -> postInternalRewardCpc -> onFailure" }
                    // Skipping and the error toast happen only while a listener is still attached.
                    this@CpcApiDoYouAdView.cpcListener?.run {
                        requestNextCpc()
                        failure.showToast(this@CpcApiDoYouAdView.context)
                    }
                }
            }
        )
    }

    /*
    * Event
    * */
    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
    }

    /**
     * The argument is the clickID from the verify response, despite the parameter name. Success
     * shows a completion toast and syncs the cash store. Failure only shows a toast and does not
     * move to the next CPC.
     */
    private fun requestReward(cpcID: String) {
        LogTracer.i { "$NAME -> requestReward" }
        ApiAdvertising.putInternalRewardCpc(
            clickID = cpcID,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(response: ResVoid) {
                    LogTracer.i { "$NAME -> requestReward -> putInternalRewardCpc -> onSuccess" }
                    context.showToast(
                        stringRes = R.string.zenrovel_string_reward_cpc_complete_message
                    )
                    AppDataStore.Cash.synchronization()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestReward -> putInternalRewardCpc -> onFailure : ${failure.toMessage}" }
                    failure.showToast(this@CpcApiDoYouAdView.context)
                }
            })
    }

    /*
    * InnerClass
    * */
    inner class AceEnterJavaScriptInterface(private val adResultAction: ((Boolean) -> Unit)) {
        @JavascriptInterface
        fun result(result: String?, msg: String?) {
             LogTracer.i { "$NAME -> CpcJavaScriptInterface -> result: $result, msg: $msg" }
            when (result) {
                "success" -> adResultAction(true)
                else -> adResultAction(false)
            }
        }
    }
}
