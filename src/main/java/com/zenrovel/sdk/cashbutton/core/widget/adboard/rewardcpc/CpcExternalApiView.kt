/*
 * Fetches an external reward CPC banner for the device advertising id, renders its HTML script in
 * a WebView, and may claim a reward when a link in it is tapped. Control runs from requestAD to
 * requestWebCpc, whose response picks a reward mode and calls initWebView. The WebView client
 * callbacks then report load completion, clicks and errors to cpcListener. A rewarded click shows
 * a toast and posts a delayed requestReward call. Every fetch failure, missing id or ineligible ad
 * hands over to cpcListener.requestNextCpc, and release nulls the listener so late responses are
 * ignored.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardExternalCpc
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener

@SuppressLint("ViewConstructor, SetJavaScriptEnabled")
class CpcExternalApiView(
    context: Context,
    override val setting: RewardCPCSetting,
    override var cpcListener: RewardCpcListener?
) : BannerView(context) {

    companion object {
        const val NAME = "CpcExternalApiView"
    }

    private var webView: WebView? = null

    /**
     * Sizes the view from the response's width and height, sending the unconverted values to the
     * listener and the pixel values to getWebView. The finish, click and error callbacks are wired
     * before the script loads, so they cover this load.
     */
    private fun initWebView(rewardAble: Boolean, rewardCpc: ResRewardExternalCpc) {
        val widthPx = getDpToPx(rewardCpc.width)
        val heightPx = getDpToPx(rewardCpc.height)
        cpcListener?.setSize(width = rewardCpc.width, height = rewardCpc.height)
        webView = getWebView(widthPx, heightPx)
        webView?.webViewClient = getWebViewClient(
            onFinish = {
                if (rewardAble) {
                    // The reward badge shows only for a positive reward. For example, a reward of
                    // 0 hides it, and its text is still set to 0.
                    cpcListener?.setShow(isShow = rewardCpc.reward > 0)
                    cpcListener?.setRewardText(text = rewardCpc.reward)
                } else {
                    // In non-reward mode the badge stays hidden whatever the reward value, but the
                    // listener still gets the text and the success call.
                    cpcListener?.setShow(isShow = false)
                    cpcListener?.setRewardText(text = rewardCpc.reward)
                }
                cpcListener?.onSuccess(bannerView = this)
            },
            onClick = {
                onWebViewClick(rewardAble, rewardCpc, it)
            },
            onError = {
                cpcListener?.requestNextCpc()
            }
        )
        // With a null base URL the script is loaded as inline HTML.
        webView?.loadDataWithBaseURL(null, rewardCpc.script, "text/html", "UTF-8", null)
        this.addView(webView)
    }

    /**
     * Returns true when the URL was handed to an external app. A false result means the deep-link
     * attempt did not open anything.
     */
    private fun onWebViewClick(rewardAble: Boolean, rewardCpc: ResRewardExternalCpc, url: String): Boolean {
        if (url.startsWith("https", ignoreCase = false) || url.startsWith("http", ignoreCase = false)) {
            LogTracer.i { "$NAME -> webViewClient -> startWith -> https" }
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                // NEW_TASK is set because context need not be an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            if (rewardAble && rewardCpc.reward > 0) {
                this@CpcExternalApiView.requestBannerCPCVerify(rewardCpc)
            }
            return true
        } else {
            LogTracer.i { "$NAME -> webViewClient -> startWith -> https -> else" }
            val isDeepLink = this.openDeepLinkBrowserActivity(url)
            // A reward is claimed only if the deep link actually opened, reward mode is on and the
            // reward is positive.
            if (isDeepLink && rewardAble && rewardCpc.reward > 0) {
                this@CpcExternalApiView.requestBannerCPCVerify(rewardCpc)
            }
            return isDeepLink
        }
    }

    private fun requestBannerCPCVerify(rewardExternalCpc: ResRewardExternalCpc) {
        context.showToast(stringRes = R.string.zenrovel_string_cpc_reward_click_message, duration = Toast.LENGTH_LONG)
        // postDelayed takes milliseconds, so rewardDelay is a wait in milliseconds before the
        // claim is posted on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(
            { requestReward(rewardExternalCpc.bannerId) },
            rewardExternalCpc.rewardDelay
        )
    }

    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        // Clearing the listener makes the requestWebCpc response check drop any fetch result that
        // arrives after release.
        this.cpcListener = null
        // The page is blanked and its cache cleared before destroy, and the reference is nulled so
        // later webView calls become no-ops.
        webView?.loadUrl("about:blank")
        webView?.clearCache(true)
        webView?.removeAllViews()
        webView?.destroy()
        webView = null
        this.removeAllViews()
    }

    override fun requestAD() {
        try {
            LogTracer.i { "$NAME -> requestAD()" }
            // An empty advertising id skips the fetch entirely and moves straight to the next CPC
            // source.
            if (deviceAdid.isNotEmpty()){
                LogTracer.i { "$NAME -> requestAD() -> deviceAdid not empty" }
                requestWebCpc()
            } else {
                LogTracer.i { "$NAME -> requestAD() -> deviceAdid empty" }
                cpcListener?.requestNextCpc()
            }
        } catch (e: Exception) {
            cpcListener?.requestNextCpc()
        }
    }

    /**
     * The parameter carries the banner id passed from requestBannerCPCVerify. On success the cash
     * balance is synchronised after the completion toast.
     */
    private fun requestReward(adid: String) {
        ApiAdvertising.postExternalRewardCpc(
            bannerID = adid,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestReward -> postExternalRewardCpc -> onFailure" }
                    failure.showToast(context)
                }

                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "$NAME -> requestReward -> postExternalRewardCpc -> onSuccess" }
                    context.showToast(stringRes = R.string.zenrovel_string_reward_cpc_complete_message, duration = Toast.LENGTH_SHORT)
                    AppDataStore.Cash.synchronization()
                }

            }
        )
    }

    private fun requestWebCpc() {
        ApiAdvertising.getExternalRewardCpc(
            deviceADID = deviceAdid,
            callback = object : IEnvelopeCallback<ResRewardExternalCpc> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onFailure" }
                    cpcListener?.requestNextCpc()
                }

                override fun onSuccess(success: ResRewardExternalCpc) {
                    LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onSuccess -> ${success.rawValue}" }
                    if (this@CpcExternalApiView.cpcListener == null) return
                    // setting and response both rewardable leads to a rewarded view. Only the
                    // setting rewardable leads to skipping to the next CPC. A non-rewardable
                    // setting shows the ad unrewarded whatever the response says.
                    if (this@CpcExternalApiView.setting.rewardAble && success.rewardAble) {
                        LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onSuccess -> setting.rewardAble && success.rewardAble" }
                        this@CpcExternalApiView.initWebView(true, success)
                    } else if (this@CpcExternalApiView.setting.rewardAble) {
                        LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onSuccess -> setting.rewardAble" }
                        cpcListener?.requestNextCpc()
                    } else {
                        LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onSuccess -> else" }
                        this@CpcExternalApiView.initWebView(false, success)
                    }
                }
            }
        )
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
    }
}
