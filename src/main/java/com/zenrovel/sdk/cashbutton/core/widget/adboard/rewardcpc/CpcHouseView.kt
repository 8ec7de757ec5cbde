/*
 * Shows a non-reward CPC house ad in a WebView inside this banner. requestAD checks the device
 * ADID and fetches the ad through ApiAdvertising. A non-empty script then gets a WebView sized
 * from the response, with the script loaded as HTML. Every failure path passes control to the
 * listener's requestNextCpc: an empty ADID, a network failure, an empty script, a thrown exception
 * or a WebView error. A finished page reports success with this view. The released flag stops a
 * network response that arrives late from building a WebView after teardown.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResNoRewardCpc
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener

@SuppressLint("ViewConstructor, SetJavaScriptEnabled")
class CpcHouseView(
    context: Context,
    override val setting: RewardCPCSetting,
    override var cpcListener: RewardCpcListener?,
) : BannerView(context) {

    companion object {
        internal const val NAME = "CpcHouseView"
    }

    private var webView: WebView? = null

    /**
     * Set by release and cleared by requestAD. Read only in the network success callback.
     */
    private var released = false

    private fun initWebView(adCpc: ResNoRewardCpc) {
        // Pixel sizes are for the WebView layout, while the listener receives the raw dp values
        // from the response.
        val width = getDpToPx(adCpc.width)
        val height = getDpToPx(adCpc.height)
        cpcListener?.setSize(adCpc.width, adCpc.height)
        this.webView = getWebView(width, height)
        webView?.webViewClient = getWebViewClient(
            onFinish = {
                cpcListener?.setShow(false)
                cpcListener?.showBannerPointText(false)
                cpcListener?.onSuccess(bannerView = this@CpcHouseView)
            },
            onClick = ::onWebViewClick,
            onError = {
                cpcListener?.requestNextCpc()
            },
        )

        // No base URL or history URL is given, so the script runs as inline UTF-8 HTML.
        webView?.loadDataWithBaseURL(
            null,
            adCpc.script,
            "text/html",
            "UTF-8",
            null
        )

        addView(webView)
    }

    // Web links open in an external browser; anything else is handled as a deep link.
    private fun onWebViewClick(url: String): Boolean {
        // Returns true for web URLs after launching them externally, and false for deep links. How
        // getWebViewClient uses that result decides whether the WebView also loads the URL.
        val isRedirect = if (url.startsWith("https") || url.startsWith("http")) {
            LogTracer.i { "$NAME -> webViewClient -> startWith -> https" }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a non-Activity
            // context.
            intent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            true
        } else {
            openDeepLinkBrowserActivity(url)
            false
        }
        return isRedirect
    }

    /**
     * The listener is cleared first, so WebView callbacks fired during teardown reach nobody.
     * Blanking the page before destroy stops the running script.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        released = true
        cpcListener = null
        webView?.loadUrl("about:blank")
        webView?.clearCache(true)
        webView?.removeAllViews()
        webView?.destroy()
        webView = null
        removeAllViews()
    }

    override fun requestAD() {
        try {
            LogTracer.i { "$NAME -> requestAD()" }
            // Resetting the flag lets a released view be reused for a fresh request.
            released = false
            if (deviceAdid.isNotEmpty()) {
                LogTracer.i { "$NAME -> requestAD() -> deviceAdid not empty" }
                requestWebNoRewardCpc()
            } else {
                LogTracer.i { "$NAME -> requestAD() -> deviceAdid empty" }
                cpcListener?.requestNextCpc()
            }
        } catch (e: Exception) {
            cpcListener?.requestNextCpc()
        }
    }

    private fun requestWebNoRewardCpc() {
        ApiAdvertising.getNoRewardCpc(
            deviceADID = deviceAdid,
            callback = object : IEnvelopeCallback<ResNoRewardCpc> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestWebScript -> getNoRewardCpc -> onFailure" }
                    cpcListener?.requestNextCpc()
                }

                override fun onSuccess(success: ResNoRewardCpc) {
                    LogTracer.i { "$NAME -> requestWebScript -> getNoRewardCpc -> onSuccess -> ${success.rawValue}" }
                    // Released views ignore the response, even a valid one.
                    if (released) return
                    if (success.script.isNotEmpty()) {
                        initWebView(adCpc = success)
                    } else {
                        cpcListener?.requestNextCpc()
                    }
                }
            }
        )
    }

    /**
     * Only logs; the WebView is neither paused nor resumed here.
     */
    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
    }

}
