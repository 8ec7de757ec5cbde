/*
 * Provides an abstract RelativeLayout base for reward CPC banners. Subclasses supply the setting,
 * the listener and the ad lifecycle. They reuse the helpers here to build a configured WebView and
 * to attach a client that reports when a page finishes loading and when a link is clicked. A click
 * handler can pass the clicked URL to openDeepLinkBrowserActivity, which sends it to an installed
 * app, a store listing or a browser. The only shared state read here is the advertising id from
 * the preference repository.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout

import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcWebViewClient

import kotlin.math.roundToInt

abstract class BannerView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr) {

    internal companion object {
        internal const val NAME = "BannerView"
    }

    /**
     * Subclasses own the ad lifecycle: they load the ad in requestAD, follow the host through
     * onPause and onResume, and free resources in release.
     */
    abstract val setting: RewardCPCSetting
    abstract var cpcListener: RewardCpcListener?

    abstract fun requestAD()
    abstract fun release()
    abstract fun onPause()
    abstract fun onResume()

    /**
     * Builds a new, unattached WebView on each call, sized by the given pixel values, so dp sizes
     * should go through getDpToPx first. Scroll bars and zoom are off. JavaScript, DOM storage and
     * script-opened windows are on so ad scripts can run.
     */
    fun getWebView(width: Int, height: Int): WebView = WebView(context).apply {
        layoutParams = RelativeLayout.LayoutParams(width, height)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        with(settings) {
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = true
            setGeolocationEnabled(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }

    /**
     * Only onError is required, and it is handed to the base client together with NAME as its tag.
     * onFinish and onClick may be null.
     */
    fun getWebViewClient(onFinish: (() -> Unit)? = null, onClick: ((String) -> Boolean)? = null, onError: () -> Unit): RewardCpcWebViewClient =
        object : RewardCpcWebViewClient(NAME, onError) {
            override fun onPageFinished(view: WebView?, url: String?) {
                LogTracer.i { "$NAME -> getWebViewClient -> onPageFinished -> $url" }
                super.onPageFinished(view, url)
                // onFinish runs after the base client's own page-finished handling.
                onFinish?.invoke()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = getUrl(view, request)
                LogTracer.i { "$NAME -> getWebViewClient -> shouldOverrideUrlLoading -> url: $url" }
                // With no onClick callback this returns false, so the WebView loads the URL
                // itself. A callback that returns true keeps the WebView from loading it.
                if ((view == null) && url.isEmpty()) return false
                return onClick?.invoke(url) ?: false
            }
        }

    /**
     * Returns true only when an activity was started. A parse failure, a missing package, an
     * intent that does not resolve, or an exception thrown while starting all end in false.
     */
    fun openDeepLinkBrowserActivity(url: String): Boolean {
        val intent = try {
            // A URI that cannot be parsed returns false at once, before any branch runs.
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: Exception) {
            LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> parseUri error -> ${e.message}" }
            return false
        }.apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the component and selector means the parsed URI cannot name an exact
            // target. The system then matches by action, data and the browsable category.
            component = null
            selector = null
        }
        LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> url -> : $url, scheme : ${intent.scheme}" }
        if (url.startsWith("intent://")) {
            LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> intent" }
            try {
                return intent.`package`?.let { scheme ->
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> intent -> getPackage: $scheme" }
                    val isExistPackage = context.packageManager.getLaunchIntentForPackage(scheme) != null
                    if (isExistPackage) { // if application exist
                        context.startActivity(intent)
                    } else { // if application not exist
                        val packageUrl = "market://details?id=$scheme"
                        val marketIntent = Intent(Intent.ACTION_VIEW)
                        marketIntent.data = Uri.parse(packageUrl)
                        context.startActivity(marketIntent)
                    }
                    return true
                } ?: kotlin.run {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> intent getPackage null" }
                    false
                }
            } catch (e: Exception) {
                LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> intent error -> ${e.message}" }
            }
        } else if (url.startsWith("market://")) {
            LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> market" }
            try {
                intent?.run {
                    context.startActivity(this)
                    return true
                } ?: kotlin.run {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> market intent null" }
                    return false
                }
            } catch (e: Exception) {
                LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> market error -> ${e.message}" }
            }
        } else {
            LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else" }
            try {
                // Here resolution is checked before starting. A named package chooses between the
                // parsed intent and that package's store page. Without a package, a browsable VIEW
                // intent of the raw URL is used, so plain web links open in a browser.
                val resultIntent: Intent = intent.`package`?.let { scheme ->
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> scheme -> getPackage: $scheme" }
                    val isExistPackage = context.packageManager.getLaunchIntentForPackage(scheme) != null
                    if (isExistPackage) {
                        LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> existPackage true" }
                        intent
                    } else {
                        LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> existPackage false" }
                        val packageUrl = "market://details?id=$scheme"
                        val marketIntent = Intent(Intent.ACTION_VIEW)
                        marketIntent.data = Uri.parse(packageUrl)
                        marketIntent
                    }
                } ?: kotlin.run {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> getPackage null" }
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { addCategory(Intent.CATEGORY_BROWSABLE) }
                }
                resultIntent.run {
                    if (this.resolveActivity(context.packageManager) != null) {
                        LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> resolveActivity -> true" }
                        context.startActivity(this)
                        return true
                    } else {
                        // Only one scheme has a fixed store fallback when nothing resolves. Any
                        // other unresolved scheme returns false.
                        LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> resolveActivity -> false" }
                        // unresolved coupang scheme falls back to the store page of its app
                        return when (intent.scheme) {
                            "coupang" -> {
                                context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse("market://details?id=com.coupang.mobile")
                                })
                                true
                            }
                            else -> false
                        }
                    }
                }
            } catch (e: Exception) {
                LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else error -> ${e.message}" }
            }
        }
        // Reached when a branch's catch swallowed an exception.
        return false
    }

    /**
     * Read from preferences on every access and never cached here.
     */
    val deviceAdid: String get() {
        return PrefRepository.Account.adid
    }

    /**
     * Rounds to the nearest pixel, with halves going up. For example, 16 dp at density 2.75 gives
     * 44 px, and 3 dp at density 1.5 gives 4.5, which rounds to 5.
     */
    fun getDpToPx(dp: Int): Int {
        val density = this.context.resources.displayMetrics.density
        return (dp.toFloat() * density).roundToInt()
    }
}
