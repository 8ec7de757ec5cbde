/*
 * Shows a house banner as a web page in a WebView, with a local drawable as the fallback image
 * when the page itself fails to load. load builds the page URL from a placement id and clears any
 * fallback image shown before. The page talks back through a JavaScript bridge: onLoad only logs,
 * and onClick parses a landing string and hands it to LandingHelper on the UI thread. Tapping the
 * fallback image opens the roulette list instead.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerHouseBinding
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity

@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
class HouseBannerView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBannerHouseBinding>(context, attrs) {

    /**
     * load appends the placement id directly after this prefix, so the finished URL is this text
     * followed by the id.
     */
    private val baseBannerUrl = "https://banner.sdk.example?id="

    companion object {
        const val NAME = "HouseBannerView"

        /**
         * Only an Activity context can start the roulette list, so a tap from any other context
         * does nothing.
         */
        private fun onBackfillBannerClick(context: Context, view: View) {
            if (context !is Activity) return

            RouletteListActivity.start(context)
        }
    }

    /**
     * The host context's class and this instance's identity hash are joined into the tag, so log
     * lines from several banners can be told apart.
     */
    private val TAG = "$NAME:${context.javaClass.simpleName}:${System.identityHashCode(this)}"

    /**
     * This drawable is shown when the main frame fails to load; load switches it to the 100
     * variant for placements other than INAPP_50.
     */
    private var backfillRes = R.drawable.avt_cm_house_banner

    init {
        with(binding) {
            avtCpCbhlBackfillBanner.setOnClickListener { onBackfillBannerClick(context, it) }
            avtCpCbhlHouseBanner.run {
                //자바스크립트 실행을허용
                settings.javaScriptEnabled = true
                // Page scripts reach the bridge under the name "Android", and only methods marked
                // @JavascriptInterface can be called from them.
                addJavascriptInterface(WebAppInterface(), "Android")
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        // Errors for sub-resources such as images or scripts are ignored; only a
                        // failure of the page itself brings up the fallback.
                        if (request?.isForMainFrame != true) return
                        // On a main-frame load error, the backfill drawable is shown and the WebView is
                        // blanked so no error page stays visible over it.
                        binding.avtCpCbhlBackfillBanner.setImageResource(backfillRes)
                        view?.loadUrl("about:blank")
                    }
                }
            }
        }
    }

    fun load(placementType: LinearADCoordinator.PlacementType = LinearADCoordinator.PlacementType.INAPP_50, isCpc: Boolean = false) {
        // Resource 0 clears the image, so an old fallback does not linger under a new load; it is
        // set again only if this load fails.
        binding.avtCpCbhlBackfillBanner.setImageResource(0)
        val baseUrl = StringBuilder(baseBannerUrl)
        // isCpc takes priority over placement: load(INAPP_50, true) uses the cpc id, while
        // load(INAPP, false) uses linear100 and switches the fallback drawable.
        val id = if (isCpc) {
            AppConstants.Setting.Advertise.placement.houseBanner.cpc
        } else {
            when (placementType) {
                LinearADCoordinator.PlacementType.INAPP_50 -> {
                    AppConstants.Setting.Advertise.placement.houseBanner.linear50
                }
                else -> {
                    backfillRes = R.drawable.avt_cm_house_banner_100
                    AppConstants.Setting.Advertise.placement.houseBanner.linear100
                }
            }
        }
        binding.avtCpCbhlHouseBanner.loadUrl(baseUrl.append(id).toString())
    }

    fun dismiss() {
        toVisible(false)
    }

    fun show() {
        toVisible(true)
    }

    /**
     * The class is inner so the bridge can use the view's TAG and post.
     */
    inner class WebAppInterface {

        @JavascriptInterface
        fun onLoad() {
            LogTracer.i { "$TAG -> WebAppInterface -> onLoad" }
        }

        /**
         * Bridge calls run on a WebView background thread, which is why the landing is posted to
         * the UI thread.
         */
        @JavascriptInterface
        fun onClick(landingPath: String?) {
            landingPath?.let {
                try {
                    // With limit 2, only the first colon splits: "A:b:c" gives type "A" and detail
                    // "b:c", and "A" alone gives an empty detail.
                    val parts = it.split(":", limit = 2)
                    val landingType = AppLandingType.from(parts[0])
                    val landingDetail = if (parts.size == 2) parts[1] else ""
                    post { onLandingClick(this@HouseBannerView, landingType, landingDetail) }
                } catch (e: Exception) {
                    LogTracer.e { "$TAG -> WebAppInterface -> onClick -> Exception { ${e.message} }" }
                }
            }
        }

        private fun onLandingClick(view: HouseBannerView, landingType: AppLandingType, landingDetail: String) {
            LandingHelper.executeLanding(view.context as Activity, landingType, landingDetail)
        }
    }

}
