/*
 * Loads a reward CPC ad from the advertising API, renders its HTML script in a WebView, and lays a
 * clickable cover over it. requestAD checks the device ad id, and requestWebCpc then fetches the
 * ad and chooses rewarded or non-rewarded mode. initWebView loads the script and, once the page
 * finishes, reports size, reward text and success to the listener. A tap on the cover either
 * verifies the click with the server and opens the returned landing URL, or opens the ad's landing
 * URL directly. The URL opens in the in-app browser activity or an external browser. Load failures
 * hand control back through requestNextCpc, and release tears the WebView down and drops the
 * listener.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpcClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardInternalCpc
import com.zenrovel.sdk.cashbutton.core.entity.parcel.CpcInAppBrowserParcel
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.ui.common.cpc.CpcInAppBrowserActivity

@SuppressLint("ViewConstructor, SetJavaScriptEnabled")
internal class CpcApiQuantumbitView : BannerView {

    companion object {
        private val NAME: String = CpcApiQuantumbitView::class.java.simpleName
    }

    override val setting: RewardCPCSetting
    override var cpcListener: RewardCpcListener? = null
    /**
     * Set to true only by the WebView's finish callback and reset by release; the click cover
     * ignores taps while it is false.
     */
    private var isPageFinished: Boolean = false
    private var webView: WebView? = null
    /**
     * Read once in the constructor, so this view keeps the browser mode it had when it was
     * created.
     */
    private var isQuantumbitOutBrowser: Boolean

    constructor(context: Context, setting: RewardCPCSetting, cpcListener: RewardCpcListener?) : super(context) {
        this.setting = setting
        this.isQuantumbitOutBrowser = AppConstants.Setting.CPC.isQuantumbitOutBrowser()
        this.cpcListener = cpcListener
    }

    /**
     * The cover has the same size as the WebView and is added after it, so it is drawn on top and
     * takes the taps meant for the ad.
     */
    private fun addBannerClickCoverLayout(rewardAble: Boolean, rewardInternalCpc: ResRewardInternalCpc) {
        LogTracer.i { "$NAME -> addBannerClickCoverLayout -> onPageFinished -> landingUrl not empty" }
        val width = getDpToPx(rewardInternalCpc.width)
        val height = getDpToPx(rewardInternalCpc.height)
        val adVerticalLayout = RelativeLayout(context)
        adVerticalLayout.layoutParams = RelativeLayout.LayoutParams(width, height)
        adVerticalLayout.setOnClickListener {
            LogTracer.i { "$NAME -> addBannerClickCoverLayout -> onClick" }
            // Taps made before the page has finished loading are dropped, so no verify request or
            // browser starts for a banner that is not yet shown.
            if (!isPageFinished) {
                return@setOnClickListener
            }

            //팝업노출
            if (rewardAble) {
                requestRewardVerify(rewardInternalCpc, isQuantumbitOutBrowser)
            } else {
                requestNoneRewardVerify(rewardInternalCpc.landingUrl, isQuantumbitOutBrowser)
            }
        }
        addView(adVerticalLayout)
    }

    /**
     * Width and height arrive in dp and are converted to px for the views, while the listener
     * receives the raw dp values.
     */
    private fun initWebView(rewardAble: Boolean, rewardInternalCpc: ResRewardInternalCpc) {

        val width = getDpToPx(rewardInternalCpc.width)
        val height = getDpToPx(rewardInternalCpc.height)

        cpcListener?.setSize(rewardInternalCpc.width, rewardInternalCpc.height)

        // 웹뷰 구성 시작
        webView = getWebView(width, height)
        webView?.let { wv ->
            wv.webViewClient = getWebViewClient(onFinish = {
                // 페이지 로딩 완료시 호출, 배너뷰 전환 등에 사용
                isPageFinished = true
                if (rewardAble) {
                    // The reward badge shows only for a positive reward; for example, a rewarded
                    // ad with reward 0 reports setShow(false) and a reward text of 0.
                    cpcListener?.setShow(rewardInternalCpc.reward > 0)
                    cpcListener?.setRewardText(rewardInternalCpc.reward)
                } else {
                    cpcListener?.setShow(false)
                    cpcListener?.setRewardText(0)
                }
                cpcListener?.onSuccess(this)
            }, onError = {
                cpcListener?.requestNextCpc()
            })
        }
        // The ad script is loaded as an HTML string with a null base URL rather than fetched from
        // a page address.
        webView?.loadDataWithBaseURL(null, rewardInternalCpc.script, "text/html", "UTF-8", null)
        // The WebView must be added before the cover built on the next call, or the cover would
        // sit underneath it.
        addView(webView)

        // 배너 클릭 시 팝업 액티비티 오픈을 위한 커버 레이아웃 추가
        addBannerClickCoverLayout(rewardAble, rewardInternalCpc)
    }


    private fun openInAppBrowserActivity(
        clickId: String = "",
        landingUrl: String,
        rewardDelay: Long = 0L,
        rewardPoint: Int = 0,
        rewardAble: Boolean
    ) {
        // The view's context is cast to Activity, so this path needs the view to be built with an
        // Activity context or the cast throws.
        CpcInAppBrowserActivity.start(
            activity = (this.context) as Activity,
            parcel = CpcInAppBrowserParcel(
                clickID = clickId,
                landingUrl = landingUrl,
                rewardDelay = rewardDelay,
                rewardPoint = rewardPoint,
                rewardAble = rewardAble
            )
        )
    }

    private fun openOutBrowser(
        clickId: String = "",
        landingUrl: String,
        rewardDelay: Long = 0L,
        rewardPoint: Int = 0,
        rewardAble: Boolean
    ) {
        LogTracer.i { "$NAME -> openOutBrowser -> startWith -> https" }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        this.context.startActivity(intent)

        // request the reward after the delay once the external browser has been opened
        if (rewardPoint > 0 && rewardAble) {
            cpcListener?.let {
                it.setShow(false)
                it.showBannerPointText(false)
                // rewardDelay is in milliseconds and the reward request runs on the main thread; a
                // delay of 5000 sends it five seconds after the browser opens.
                Handler(Looper.getMainLooper()).postDelayed(
                    { requestReward(clickId) },
                    rewardDelay
                )
            }
        }
    }

    /**
     * Pause and resume only log; the WebView itself is not paused here.
     */
    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
    }

    /**
     * Nulling the listener makes a still-pending ad response return early at its null check
     * instead of building a WebView on a released view.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        isPageFinished = false
        cpcListener = null
        webView?.loadUrl("about:blank")
        webView?.clearCache(true)
        webView?.removeAllViews()
        webView?.destroy()
        webView = null
        removeAllViews()
    }

    /**
     * Only the synchronous start is covered by this try; the API callbacks run later and handle
     * their own failures.
     */
    override fun requestAD() {
        try {
            LogTracer.i { "$NAME -> requestAD()" }
            if (deviceAdid.isNotEmpty()) {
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
     * Non-rewarded clicks skip server verification and open the landing URL from the original ad
     * response.
     */
    private fun requestNoneRewardVerify(landingUrl: String, isQuantumbitOutBrowser: Boolean) {
        if (isQuantumbitOutBrowser) {
            openOutBrowser(landingUrl = landingUrl, rewardAble = false)
        } else {
            openInAppBrowserActivity(landingUrl = landingUrl, rewardAble = false)
        }
    }

    /**
     * Success shows a completion toast and re-syncs the cash balance; a failure only shows a toast
     * and is not retried.
     */
    private fun requestReward(clickId: String) {
        LogTracer.i { "$NAME -> requestReward" }
        ApiAdvertising.putInternalRewardCpc(clickId, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> requestReward -> putInternalRewardCpc -> onFailure : ${failure.toMessage}" }
                failure.showToast(context)
            }

            override fun onSuccess(success: ResVoid) {
                LogTracer.i { "$NAME -> requestReward -> putInternalRewardCpc -> onSuccess" }
                context.showToast(R.string.zenrovel_string_reward_cpc_complete_message)
                AppDataStore.Cash.synchronization()
            }
        })
    }

    /**
     * The server issues the clickID used later by requestReward, and the landing URL opened comes
     * from this response, not from the ad response.
     */
    private fun requestRewardVerify(rewardInternalCpc: ResRewardInternalCpc, isQuantumbitOutBrowser: Boolean) {
        ApiAdvertising.postInternalRewardCpc(rewardInternalCpc.cpcID, deviceAdid
            , object : IEnvelopeCallback<ResRewardCpcClick> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestBannerCPCVerify -> postInternalRewardCpc -> onFailure" }
                    // Failure moves on to the next CPC and also shows the error toast, but both
                    // happen only while a listener is still attached.
                    cpcListener?.run {
                        this.requestNextCpc()
                        failure.showToast(context)
                    }
                }

                override fun onSuccess(success: ResRewardCpcClick) {
                    LogTracer.i { "$NAME -> requestBannerCPCVerify -> postInternalRewardCpc -> onSuccess -> landingUrl : ${success.landingUrl}" }
                    if (isQuantumbitOutBrowser) {
                        // The long toast is shown only before leaving for the external browser;
                        // the in-app path opens without it.
                        context.showToast(R.string.zenrovel_string_cpc_reward_click_message, Toast.LENGTH_LONG)
                        openOutBrowser(success.clickID, success.landingUrl, rewardInternalCpc.rewardDelay, rewardInternalCpc.reward, true)
                    } else {
                        openInAppBrowserActivity(success.clickID, success.landingUrl, rewardInternalCpc.rewardDelay, rewardInternalCpc.reward, true)
                    }
                }
            }
        )
    }

    private fun requestWebCpc() {
        // The ad is requested for the device ad id under the "quantumbit_cpc" type.
        ApiAdvertising.getInternalRewardCpc(deviceAdid, "quantumbit_cpc",
            object : IEnvelopeCallback<ResRewardInternalCpc> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onFailure" }
                    cpcListener?.requestNextCpc()
                }

                override fun onSuccess(success: ResRewardInternalCpc) {
                    LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> ${success.rawValue}" }
                    if (cpcListener == null) return
                    // With setting.rewardAble true and success.rewardAble true the ad is rewarded;
                    // with the setting true but the ad not rewardable it is skipped for the next
                    // CPC; with the setting false it is shown without reward whatever the ad says.
                    if (setting.rewardAble && success.rewardAble) {
                        LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> setting.rewardAble && success.rewardAble" }
                        initWebView(true, success)
                    } else if(setting.rewardAble){
                        cpcListener?.requestNextCpc()
                    } else {
                        LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> else" }
                        initWebView(false, success)
                    }
                }
            })
    }

}
