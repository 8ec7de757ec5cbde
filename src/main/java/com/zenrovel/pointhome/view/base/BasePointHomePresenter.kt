/*
 * Hosts a full-screen WebView page together with a loading/error state screen and popup, banner
 * and interstitial ad views, and wires them to a JavaScript bridge. startServiceSetup builds
 * everything in a fixed order: the state screen, the WebView and bridge (created once), then
 * loading the target page, the ad views, and finally a coroutine that collects the bridge's event
 * flow. Each collected Event is routed to a handler that drives an ad view and answers the page
 * through the bridge with a success or failure callback. Lifecycle calls forward pause, resume and
 * destroy to the bridge and ad views, and destroyService tears everything down.
 */
package com.zenrovel.pointhome.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.advertise.BannerADView
import com.zenrovel.pointhome.advertise.InterstitialADView
import com.zenrovel.pointhome.advertise.PopupADView
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.checkNetworkState
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.databinding.PhMainPresenterBinding
import com.zenrovel.pointhome.network.entity.SessionFunctions
import com.zenrovel.pointhome.view.WebViewStateUI
import com.zenrovel.pointhome.webview.OnWebViewListener
import com.zenrovel.pointhome.webview.WebViewFactory
import com.zenrovel.pointhome.webview.js.JsBridgeInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Subclasses supply closeMain, requestWebViewFocus and NAME; the rest of the flow is shared and
 * mostly open for overriding.
 */
abstract class BasePointHomePresenter(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<PhMainPresenterBinding>(context, attrs) {

    /**
     * Created only inside startServiceSetup when still null, and nulled by destroyService, so it
     * is reused across repeated setup calls.
     */
    var webView: WebView? = null
    var dialog: AlertDialog? = null
    var popupADView: PopupADView? = null
    var interstitialADView: InterstitialADView? = null
    var bannerADView: BannerADView? = null
    /**
     * Stored by startServiceSetup and read by loadPointHomeUrl; a null value makes loading fall
     * back to the network error page.
     */
    var targetPage: String? = null
    /**
     * Exposed to page scripts under the name "PointHome"; its coroutineContext and clientEventBus
     * feed nativeEventObserve, and its callback methods carry every reply sent back to the page.
     */
    internal var mainBridgeHandler: JsBridgeInterface? = null
    var webViewStateUI: WebViewStateUI? = null

    /**
     * Holds the latest top scroll offset reported by the WebView listener's onScroll.
     */
    var mCurrentWebViewScrollY: Int = 0

    /**
     * Kept so a repeated startServiceSetup cancels the previous collector before launching a new
     * one, leaving one collector per presenter.
     */
    private var nativeEventJob: Job? = null

    /**
     * Because the state view is created here, the first startServiceSetup reuses it; it is only
     * rebuilt after destroyService has set it to null.
     */
    init {
        webViewStateUI = WebViewStateUI(context)
        binding = PhMainPresenterBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun bindCustomView() {
    }

    open fun clearWebViewFocus() {
        // Any exception is only logged, so callers never see a failure from losing focus.
        try {
            webView?.isFocusableInTouchMode = false
            webView?.clearFocus()
        } catch (e: Exception) {
            LogTracer.e { "clearWebViewFocus Exception $e" }
        }
    }

    /**
     * The WebView is detached from its container before it is blanked, cleared and destroyed, and
     * each reference is nulled after its onDestroy so later calls through the safe-call chains
     * become no-ops. All steps share one try block, so an exception stops the remaining steps and
     * is only logged.
     */
    open fun destroyService() {
        try {
            dialog?.dismiss()
            binding.pointHomeMainViewContainer.removeView(webView)
            webView?.removeAllViews()
            webView?.loadUrl("about:blank")
            webView?.clearHistory()
            webView?.destroy()
            webView = null
            mainBridgeHandler?.onDestroy()
            mainBridgeHandler = null
            binding.stateContainer.removeAllViews()
            webViewStateUI?.onDestroy()
            webViewStateUI = null
            popupADView?.onDestroy()
            interstitialADView?.onDestroy()
            bannerADView?.onDestroy()
            popupADView = null
            interstitialADView = null
            bannerADView = null
            binding.popupAdLayout.removeAllViews()
            binding.bannerAdLayout.removeAllViews()
            LogTracer.d { "$NAME :: clearWebView() -> WebViewDestroy" }
        } catch (e: Exception) {
            LogTracer.e { "destroyService Exception $e" }
        }
    }

    /**
     * Lifecycle entry point that only logs and delegates to destroyService.
     */
    open fun onDestroyed() {
        LogTracer.d { "$NAME -> onDestroyed" }
        destroyService()
    }

    /**
     * Forwards the pause to the bridge and all three ad views; each call is skipped when its
     * reference is null.
     */
    open fun onPaused() {
        /* Pause Part */
        LogTracer.d { "$NAME -> onPaused" }
        mainBridgeHandler?.onPause()
        popupADView?.onPause()
        interstitialADView?.onPause()
        bannerADView?.onPause()
    }

    /**
     * Resumes the bridge and ad views first, then the WebView itself through webViewResumed.
     */
    open fun onResumed() {
        /* Resume Part */
        LogTracer.d { "$NAME -> onResumed" }
        mainBridgeHandler?.onResumed()
        popupADView?.onResume()
        interstitialADView?.onResume()
        bannerADView?.onResume()
        webViewResumed()
    }

    /**
     * Without a network only the error page is shown and nothing is loaded. Otherwise the state
     * overlay is made visible with the loading page before the target is requested; loadFinish
     * hides it again once the target page finishes.
     */
    open fun requestLoadUrl() {
        if (PointHomeSDK.appContext.checkNetworkState().not()) {
            handleNoNetwork()
            return
        }
        if (binding.stateContainer.visibility != View.VISIBLE) {
            binding.stateContainer.visibility = View.VISIBLE
        }
        webViewStateUI?.requestStateUrl("https://appassets.androidplatform.net/assets/Loading.html")
        loadPointHomeUrl()
    }

    /*Main Event Functions*/
    open fun handleWidgetEvent(event: Event.Widget) {
    }

    /**
     * Runs on a new main-thread scope: signs in again and, only if that succeeds, reloads the
     * target page. Only PointHomeError is caught and its message logged; other exceptions are not
     * handled here.
     */
    open fun handleExpireEvent() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                SessionFunctions.sdkRequestSignIn()
                loadPointHomeUrl()
            } catch (e: PointHomeError) {
                e.message?.run {
                    LogTracer.e { this }
                }
            }
        }
    }

    /**
     * A successful load is reported by the banner view's onAdLoaded listener set in
     * initializeAdViews, not here.
     */
    open fun handleBannerEvent(event: Event.Banner) {
        try {
            bannerADView?.loadAd(event.adSetting, event.callback)
        } catch (e: Exception) {
            LogTracer.e { "handleNativeEvent Exception $e" }
            putResultAndCallback(JSONObject(), "'{\"success\": false}'", event.callback)
        }
    }

    /**
     * Success is replied as soon as closeBanner returns; an exception from closing or sending is
     * answered with a failure reply.
     */
    open fun handleBannerClose(event: Event.BannerClose) {
        try {
            bannerADView?.closeBanner()
            mainBridgeHandler?.sendCallbackMessage(
                putResultAndCallback(JSONObject(), "'{\"success\": true}'", event.callback),
            )
        } catch (e: Exception) {
            LogTracer.e { "handleNativeEvent Exception $e" }
            mainBridgeHandler?.sendCallbackMessage(
                putResultAndCallback(JSONObject(), "'{\"success\": false}'", event.callback),
            )
        }
    }

    /**
     * Shows the already loaded popup at the event's position and replies success right away.
     */
    private fun handleNativeEvent(event: Event.Native) {
        try {
            popupADView?.showPopup(event.adPosition)
            mainBridgeHandler?.sendCallbackMessage(
                putResultAndCallback(JSONObject(), "'{\"success\": true}'", event.callback),
            )
        } catch (e: Exception) {
            LogTracer.e { "handleNativeEvent Exception $e" }
            putResultAndCallback(JSONObject(), "'{\"success\": false}'", event.callback)
        }
    }

    open fun handleNativeClose(event: Event.NativeClose) {
        try {
            popupADView?.closePopup()
            mainBridgeHandler?.sendCallbackMessage(
                putResultAndCallback(JSONObject(), "'{\"success\": true}'", event.callback),
            )
        } catch (e: Exception) {
            LogTracer.e { "handleNativeEvent Exception $e" }
            mainBridgeHandler?.sendCallbackMessage(
                putResultAndCallback(JSONObject(), "'{\"success\": false}'", event.callback),
            )
        }
    }

    /**
     * The load result reaches the page through the popup view's onAdLoaded or onAdFailed listener.
     */
    private fun handleLoadNativeEvent(event: Event.LoadNative) {
        try {
            popupADView?.loadAd(event.adEntity, event.callback)
        } catch (e: Exception) {
            LogTracer.e { "handleLoadNativeEvent Exception $e" }
            putResultAndCallback(JSONObject(), "'{\"success\": false}'", event.callback)
        }
    }

    /**
     * Same path as the reward variant: the result arrives later through the interstitial view's
     * onAdClosed or onAdFailed listener.
     */
    private fun handleInterstitialEvent(event: Event.Interstitial) {
        try {
            interstitialADView?.loadAd(event.adEntity, event.callback)
        } catch (e: Exception) {
            LogTracer.e { "handleInterstitialEvent Exception $e" }
            putResultAndCallback(JSONObject(), "'{\"success\": false}'", event.callback)
        }
    }

    private fun handleInterstitialRewardEvent(event: Event.InterstitialReward) {
        try {
            interstitialADView?.loadAd(event.adEntity, event.callback)
        } catch (e: Exception) {
            LogTracer.e { "handleInterstitialRewardEvent Exception $e" }
            putResultAndCallback(JSONObject(), "'{\"success\": false}'", event.callback)
        }
    }

    /**
     * Called with the data of an Event.Main, or with the close object built by the state screen's
     * closeRequest.
     */
    abstract fun closeMain(data: JSONObject)

    /**
     * Called during setup and after every finished page load in the WebView listener.
     */
    abstract fun requestWebViewFocus()

    ///////////////////////////////////////////////////////////////////////////
    //  Start Service Setup
    ///////////////////////////////////////////////////////////////////////////

    open fun startServiceSetup(targetPage: String) {
        // Setup order matters: the bridge must exist before nativeEventObserve reads its context,
        // and the ad views are rebuilt on every call.
        this.targetPage = targetPage
        // Clearing first keeps repeated setup from stacking several state views in the container.
        binding.stateContainer.removeAllViews()
        webViewStateUI = webViewStateUI ?: WebViewStateUI(context)
        binding.stateContainer.addView(
            webViewStateUI,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // A close request from the state screen closes the main view
        webViewStateUI?.closeRequest = {
            val data = JSONObject()
            data.put("id", "mainLoading")
            data.put("type", "close")
            data.put("subject", "main")
            data.put("subType", "")
            data.put("parameter", "")
            data.put("callback", "")
            closeMain(data)
        }

        // The WebView, its listener and the bridge are built only on the first call; later calls
        // reuse them.
        if (webView == null) {
            val context = binding.pointHomeMainViewContainer.context
            webView = WebViewFactory.createWebView(
                context,
                object : OnWebViewListener {
                    override fun loadFinish(url: String) {
                        requestWebViewFocus()
                        // A finished load counts as the target only when its URL equals the target
                        // plus a trailing slash, e.g. a target ending in /home matches only a URL
                        // ending in /home/.
                        val urlPath = targetPage + "/"
                        if (urlPath == url) {
                            // Clearing history here makes the target page the first entry in the
                            // WebView's back list.
                            webView?.clearHistory()
                            LogTracer.d { "WebViewState Done" }
                            // Blanks the state view and hides its container only if the overlay is
                            // still visible, so later loads of the same URL change nothing.
                            if (webViewStateUI?.visibility == View.VISIBLE) {
                                webViewStateUI?.requestStateUrl("about:blank")
                                binding.stateContainer.visibility = View.GONE
                            }
                        }
                    }

                    override fun httpError(errorCode: Int) {
                        // Only connection and host lookup failures blank the page and show the
                        // network error screen; every other code is ignored.
                        when (errorCode) {
                            WebViewClient.ERROR_CONNECT,
                            WebViewClient.ERROR_HOST_LOOKUP,
                            -> {
                                webView?.loadUrl("about:blank")
                                handleNoNetwork()
                            }
                        }
                    }

                    override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                        mCurrentWebViewScrollY = t
                    }

                },
            )

            webView?.run {
                try {
                    // If the bridge reference is unexpectedly null an IllegalStateException is
                    // thrown instead of adding the WebView without an interface.
                    mainBridgeHandler = JsBridgeInterface(this)
                    mainBridgeHandler?.let { addJavascriptInterface(it, "PointHome") }
                        ?: throw IllegalStateException("Failed to initialize mainBridgeHandler")
                    binding.pointHomeMainViewContainer.addView(
                        this,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                        ),
                    )
                } catch (e: Exception) {
                    LogTracer.e { "startServiceSetup:: Error initializing WebView" }
                    // Rethrowing stops startServiceSetup, so loading, ad views and event
                    // observation are skipped when the WebView cannot be set up.
                    throw e
                }
            } ?: throw IllegalStateException("Failed to create WebView")
        }

        webViewResumed()
        requestWebViewFocus()
        requestLoadUrl()
        //Ad Part
        initializeAdViews()
        //Event Observe
        nativeEventObserve()
    }

    /**
     * Resumes both the WebView and its timers; called from onResumed and from every setup.
     */
    open fun webViewResumed() {
        LogTracer.d { "$NAME -> webViewResumed" }
        webView?.onResume()
        webView?.resumeTimers()
    }

    /**
     * Existing ad views are destroyed and the layouts cleared first so a repeated setup does not
     * leave old views attached. The interstitial view is created but not added to any layout here.
     */
    private fun initializeAdViews() {
        popupADView?.onDestroy()
        interstitialADView?.onDestroy()
        bannerADView?.onDestroy()
        binding.popupAdLayout.removeAllViews()
        binding.bannerAdLayout.removeAllViews()
        popupADView = PopupADView(context).apply {
            // The loaded view and size are ignored; the page only receives a success reply tied to
            // its callback.
            setOnAdLoaded { view, size, responseCallback ->
                mainBridgeHandler?.sendCallbackMessage(
                    putResultAndCallback(JSONObject(), "'{\"success\": true}'", responseCallback)
                )
            }
            // Click reports carry the placement id inside a single-quoted JSON string.
            setOnAdClicked { placementId ->
                mainBridgeHandler?.sendOnclickMessage(
                    "'{\"placementID\": \"$placementId\"}'"
                )
            }
            setOnAdFailed { responseCallback ->
                mainBridgeHandler?.sendCallbackMessage(
                    putResultAndCallback(JSONObject(), "'{\"success\": false}'", responseCallback)
                )
            }
            binding.popupAdLayout.addView(
                this, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            )
        }
        bannerADView = BannerADView(context).apply {
            setOnAdLoaded { responseCallback ->
                mainBridgeHandler?.sendCallbackMessage(
                    putResultAndCallback(JSONObject(), "'{\"success\": true}'", responseCallback)
                )
            }
            setOnAdClicked { placementId ->
                mainBridgeHandler?.sendOnclickMessage(
                    "'{\"placementID\": \"$placementId\"}'"
                )
            }
            setOnAdFailed { responseCallback ->
                mainBridgeHandler?.sendCallbackMessage(
                    putResultAndCallback(JSONObject(), "'{\"success\": false}'", responseCallback)
                )
            }

            binding.bannerAdLayout.addView(
                this, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            )
        }
        interstitialADView = InterstitialADView(context).apply {
            setOnAdFailed { responseCallback ->
                val data = putResultAndCallback(
                    JSONObject(),
                    "'{\"success\": false}'",
                    responseCallback
                )
                LogTracer.e { "handleInterstitialRewardEvent :: onAdFailed  $data" }
                mainBridgeHandler?.sendCallbackMessage(data)
            }
            // showReward is written straight into the reply, so true gives '{"success": true}' and
            // false gives '{"success": false}'.
            setOnAdClosed { showReward, responseCallback ->
                val data = putResultAndCallback(
                    JSONObject(),
                    "'{\"success\": $showReward}'",
                    responseCallback
                )
                LogTracer.e { "handleInterstitialEvent :: onAdClosed $data" }
                mainBridgeHandler?.sendCallbackMessage(data)
            }
        }
    }

    /**
     * Puts the state container in front and swaps its page to the network error screen; exceptions
     * are only logged.
     */
    open fun handleNoNetwork() {
        LogTracer.e { "$NAME :: NetworkStateError -> NetworkNotConnection" }
        try {
            binding.stateContainer.visibility = View.VISIBLE
            webViewStateUI?.requestStateUrl("https://appassets.androidplatform.net/assets/NetworkError.html")
        } catch (e: Exception) {
            LogTracer.e { "handleNoNetwork Exception $e" }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Load WebView Part
    ///////////////////////////////////////////////////////////////////////////

    private fun loadPointHomeUrl() {
        // A missing target page or WebView is turned into a NullPointerException that the catch
        // below turns into the network error screen, so callers never see it.
        try {
            val targetPageUrl = when {
                targetPage == null -> throw NullPointerException("loadPointHomeUrl is null")
                else -> {
                    targetPage
                }
            }
            val loadWebView = when {
                webView == null -> throw NullPointerException("loadPointHomeUrl is null")
                else -> {
                    webView
                }
            }
            loadWebView?.loadUrl(targetPageUrl!!)
        } catch (e: Exception) {
            LogTracer.e { e.message.toString() }
            binding.run {
                if (stateContainer.visibility != View.VISIBLE) {
                    stateContainer.visibility = View.VISIBLE
                }
            }
            webViewStateUI?.requestStateUrl("https://appassets.androidplatform.net/assets/NetworkError.html")
        }
    }

    /**
     * Does nothing when the bridge or its coroutine context is null; the collector runs in the
     * bridge's context, not in a scope owned by this view.
     */
    private fun nativeEventObserve() {
        mainBridgeHandler?.coroutineContext?.run {
            nativeEventJob?.cancel()
            nativeEventJob = CoroutineScope(this).launch {
                // Without an event bus the coroutine simply ends and no events are handled.
                val clientEventFlow = mainBridgeHandler?.clientEventBus?.events ?: return@launch
                // collect suspends until the flow ends or the job is cancelled, handling events
                // one at a time in emission order.
                clientEventFlow.collect(NativeEventCollector())
            }
        }
    }

    /**
     * Routes each event to the matching handler of the outer presenter; as an inner class it reads
     * the presenter's current fields at dispatch time.
     */
    private inner class NativeEventCollector : FlowCollector<Event> {
        override suspend fun emit(event: Event) {
            dispatchEvent(event)
        }

        private suspend fun dispatchEvent(
            event: Event
        ) {
            // Every Event type has a branch; Event.Dialog is accepted but does nothing.
            when (event) {
                is Event.Interstitial -> {
                    handleInterstitialEvent(event)
                }

                is Event.InterstitialReward -> {
                    handleInterstitialRewardEvent(event)
                }

                is Event.Native -> {
                    handleNativeEvent(event)
                }

                is Event.Expire -> {
                    handleExpireEvent()
                }

                is Event.Main -> {
                    closeMain(event.data)
                }

                is Event.LoadNative -> {
                    handleLoadNativeEvent(event)
                }

                is Event.Banner -> {
                    handleBannerEvent(event)
                }

                is Event.NativeClose -> {
                    handleNativeClose(event)
                }

                is Event.BannerClose -> {
                    handleBannerClose(event)
                }

                is Event.Widget -> {
                    handleWidgetEvent(event)
                }

                is Event.Dialog -> {

                }
            }
        }
    }


    /**
     * Used as the prefix of this class's log messages.
     */
    abstract val NAME: String

}
