/*
 * Hosts a WebView that loads a login address taken from the intent parcel and watches each
 * navigation for a callback address built from the SDK's API name. When a callback page finishes,
 * the code reads session_key and exchangeItemID from its query and posts a transaction. The
 * callbackUrl field is set once that happens and then works as a one-shot latch: later page
 * finishes are passed straight to the default client and back presses are ignored. On success the
 * code opens NaverPayCompleteActivity, finishes this screen and syncs cash. On failure it sets
 * result 30002 with the exchange item id, shows a dialog and then finishes.
 */
package com.zenrovel.sdk.cashbutton.ui.common.naverpay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NaverWebBrowserParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.setGone
import com.zenrovel.sdk.cashbutton.core.extension.setVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNaverPay
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNaverLoginWebBrowserActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * Needed because loadUrl turns JavaScript on for the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
class NaverLoginWebBrowserActivity : AppBaseActivity<AvtcbLyNaverLoginWebBrowserActivityBinding>() {

    companion object {
        val NAME = "NaverLoginWebBrowserActivity"
        const val CODE = "00000"

        /**
         * FLAG_ACTIVITY_FORWARD_RESULT hands the caller's result target to this activity, so a
         * result set here goes to whoever started the caller for a result, even if the caller
         * finishes via finishCurrent.
         */
        fun start(activity: Activity, parcel: NaverWebBrowserParcel, finishCurrent: Boolean) {
            val intent = Intent(activity, NaverLoginWebBrowserActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            // This key must match the one read back with extraParcel in onCreate.
            intent.putExtra("parcel:naver-web-browser", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, finishCurrent)
        }
    }

    private val apiName: String? = ZenrovelSDK.appApiName
    /**
     * All occurrences of "api" are replaced, so "api-dev" becomes "cashmore-dev". A null or empty
     * name falls back to plain "cashmore".
     */
    private val cashMoreApiName = apiName?.takeIf(String::isNotEmpty)?.replace("api", "cashmore") ?: "cashmore"

    private var loginUrl: String = ""
    private var exchangeItemId: String = ""
    /**
     * Stays empty until a callback page has been handled; onPageFinished and onBackPressed both
     * branch on it.
     */
    private var callbackUrl: String = ""

    //====================================================================================================
    // MARK: - Web
    //====================================================================================================

    private val naverWebClient = object : WebViewClient() {

        // The view argument is unused. A null request yields the string "null", which never
        // matches the callback check.
        private fun compatUrl(view: WebView?, request: WebResourceRequest?): String = request?.url.toString()

        private fun checkCallbackUrl(url: String?): Boolean {
            // A prefix match, so the URL must begin with the callback address, over http or
            // https.
            return (url?.startsWith("http://${cashMoreApiName}.zenrovel.com/callback/naverpay") == true).or(url?.startsWith("https://${cashMoreApiName}.zenrovel.com/callback/naverpay") == true)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            val url = compatUrl(view, request)
            LogTracer.i { "$NAME -> naverWebClient -> onReceivedError -> url: $url" }
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            val url = compatUrl(view, request)
            LogTracer.i { "$NAME -> naverWebClient -> onReceivedHttpError -> url: $url" }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        // Only logs each resource request. Returning the default response lets the WebView fetch
        // the resource itself.
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val url = compatUrl(view, request)
            LogTracer.i { "$NAME -> naverWebClient -> shouldInterceptRequest -> url: $url" }
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = compatUrl(view, request)
            LogTracer.i { "$NAME -> naverWebClient -> shouldOverrideUrlLoading -> url: $url" }
            // Showing the progress layout here also makes onBackPressed swallow presses while the
            // callback loads. Returning the default result lets the WebView load the callback
            // page, so onPageFinished can handle it.
            when (checkCallbackUrl(url)) {
                true -> binding.avtCpNlwbaProgressLayout.setVisible()
                false -> {}
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            LogTracer.i { "$NAME -> naverWebClient -> onPageFinished -> url: $url" }
            // Callback handling runs only while no callback page has been handled yet.
            when (callbackUrl.isEmpty()) {
                true -> {
                    LogTracer.i { "$NAME -> naverWebClient -> onPageFinished -> callBack isEmpty -> apiName : ${apiName}, cashMoreApiName : $cashMoreApiName" }
                    when (checkCallbackUrl(url).not()) {
                        true -> {
                            LogTracer.i { "$NAME -> naverWebClient -> onPageFinished -> check callbackUrl: false" }
                            // Hides the progress layout shown in onCreate once an ordinary page
                            // finishes loading.
                            binding.avtCpNlwbaProgressLayout.setGone()
                            super.onPageFinished(view, url)
                        }

                        false -> {
                            val uri = Uri.parse(url)
                            // Missing parameters become empty strings and are sent as they are.
                            // This local exchangeItemId shadows the field, so the query value is
                            // posted while the field keeps the parcel value.
                            val sessionKey = uri.getQueryParameter("session_key").orEmpty()
                            val exchangeItemId = uri.getQueryParameter("exchangeItemID").orEmpty()
                            LogTracer.i { "$NAME -> naverWebClient -> onPageFinished -> check callbackUrl -> session_key : $sessionKey, exchangeItemID : $exchangeItemId" }
                            transferNaverPoint(sessionKey, exchangeItemId)
                            // Latching after the request starts keeps any later page finish from
                            // posting a second transaction. The progress layout stays visible in
                            // this branch.
                            callbackUrl = url ?: ""
                        }
                    }
                }

                false -> {
                    super.onPageFinished(view, url)
                }
            }
        }
    }

    /**
     * JavaScript and the client are set before loading, so the very first navigation already
     * passes through naverWebClient.
     */
    private fun loadUrl(url: String) {
        binding.avtCpNlwbaWebView.settings.javaScriptEnabled = true
        binding.avtCpNlwbaWebView.webViewClient = naverWebClient
        binding.avtCpNlwbaWebView.loadUrl(url)
    }

    /**
     * errorType is only logged. The activity finishes from the snackbar's callback.
     */
    private fun onFailureFinish(errorType: Int = 1) {
        LogTracer.e { "$NAME -> onFailureFinish($errorType)" }
        showSnackBar(R.string.zenrovel_string_message_error_common) {
            finish()
        }
    }

    //====================================================================================================
    // MARK: - For Override
    //====================================================================================================

    override fun onBackPressed() {
        LogTracer.i { "$NAME -> onBackPressed" }
        // While the initial page or the callback is loading, back presses do nothing.
        if (binding.avtCpNlwbaProgressLayout.visibility == View.VISIBLE) {
            LogTracer.i { "$NAME -> onBackPressed -> isShowing" }
            return
        }
        // Once the transaction has been posted, only its outcome decides how this screen closes.
        if (callbackUrl.isNotEmpty()) {
            LogTracer.i { "$NAME -> onBackPressed -> callbackUrl is Not Empty" }
            return
        }

        when (binding.avtCpNlwbaWebView.canGoBack()) {
            true -> {
                LogTracer.i { "$NAME -> onBackPressed -> canGoBack:true" }
                binding.avtCpNlwbaWebView.goBack()
            }

            false -> {
                LogTracer.i { "$NAME -> onBackPressed -> canGoBack:false" }
                val resultIntent = Intent()
                resultIntent.putExtra("exchangeItemID", exchangeItemId)
                // Uses the same result code and extra as a failed transaction, so the caller sees
                // one outcome for "not completed".
                setResult(30002, resultIntent)
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Visible from the start until the first non-callback page finishes.
        binding.avtCpNlwbaProgressLayout.setVisible()
        binding.avtCpNlwbaErrorConfirmButton.setOnClickListener { finish() }

        when (val parcel = extraParcel<NaverWebBrowserParcel>("parcel:naver-web-browser")) {
            // Without a parcel, nothing is loaded; the error snackbar is shown and the activity
            // then finishes.
            null -> onFailureFinish()
            else -> {
                // loginUrl is stored, but only the parcel value is passed to loadUrl.
                loginUrl = parcel.loginUrl
                exchangeItemId = parcel.exchangeItemId
                loadUrl(parcel.loginUrl)
            }
        }
    }

    //====================================================================================================
    // MARK: - API Request
    //====================================================================================================
    private fun transferNaverPoint(sessionKey: String, exchangeItemId: String) {
        // The exchangeItemId used here is the value read from the callback query, not the field.
        ApiNaverPay.postTransaction(
            sessionKey = sessionKey,
            exchangeItemID = exchangeItemId,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> transferNaverPoint -> postTransaction -> failure" }
                    val resultIntent = Intent()
                    resultIntent.putExtra("exchangeItemID", exchangeItemId)
                    // The result is set before the dialog, so it is already in place when finish
                    // runs.
                    setResult(30002, resultIntent)
                    failure.showDialog(this@NaverLoginWebBrowserActivity) {
                        finish()
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "$NAME -> transferNaverPoint -> postTransaction -> success : ${success.rawValue}" }
                    // finishCurrent is true, so this screen closes as the completion screen opens.
                    // The cash sync follows.
                    NaverPayCompleteActivity.start(activity = this@NaverLoginWebBrowserActivity, finishCurrent = true)
                    AppDataStore.Cash.synchronization()
                }
            }
        )
    }
}
