package app.ads.tasks

import android.content.Context
import android.graphics.PointF
import android.webkit.ValueCallback
import com.applovin.impl.sdk.network.d
import com.applovin.sdk.AppLovinPostbackListener
import com.zenrovel.pointhome.builder.PointHomeService
import com.zenrovel.pointhome.builder.PointHomeSlider
import com.zenrovel.pointhome.builder.websdk.ZenrovelWebSdkBridge
import com.zenrovel.pointhome.button.FloatingButtonLayout
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.igaworks.ssp.SdkInitListener
import com.igaworks.ssp.common.adapter.ADOPAdapter
import com.igaworks.ssp.common.adapter.AdmobAdapter
import com.igaworks.ssp.common.adapter.GAMAdapter
import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.util.Log
import com.mmc.man.data.AdData
import com.mmc.man.view.AdManPage
import com.mmc.man.view.AdManView
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.AssetDownloader
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.load.`MraidJsLoader$downloadJs$1$2`
import com.vungle.ads.internal.model.AdPayload
import com.vungle.ads.internal.model.Placement
import com.vungle.ads.internal.network.Response
import com.vungle.ads.internal.network.TpatSender
import com.vungle.ads.internal.util.ImageLoader
import cz.msebera.android.httpclient.Header
import java.io.File
import java.lang.reflect.Type

/**
 * Runs one deferred call, chosen by [type], with [target], [first] and [second] as its arguments.
 */
@Suppress("UNCHECKED_CAST")
class DispatchRunnable(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val type: Int,
) : Runnable {

    /**
     * This constructor always selects type 26, the response-parsing branch. The body goes in first
     * and the headers in second.
     */
    constructor(target: HttpWrapperForMain, first: ByteArray?, statusCode: Int, second: Array<Header>?) : this(
        target = target,
        first = first,
        second = second,
        type = 26,
    )

    /**
     * Holds the same fields as the primary constructor, but takes type as the third argument
     * instead of the fourth.
     */
    constructor(target: Any?, first: String?, type: Int, second: Any?) : this(
        target = target,
        first = first,
        second = second,
        type = type,
    )

    /**
     * This constructor always selects type 25, with the ImageLoader as target and the callback in
     * second.
     */
    constructor(first: String?, target: ImageLoader?, second: Function1<*, *>?) : this(
        target = target,
        first = first,
        second = second,
        type = 25,
    )

    /**
     * Each branch casts the three slots to its callee's parameter types. A mismatched combination
     * fails with ClassCastException only when run. Any type not listed runs the type 26 branch.
     */
    override fun run() {
        when (type) {
            0 -> com.kakao.adfit.ads.a_2.c(target as com.kakao.adfit.ads.a_2, first as String, second as String)
            1 -> com.applovin.impl.adview.a_2.n(target as com.applovin.impl.adview.a_2, first as String, second as String)
            2 -> com.applovin.impl.sdk.network.b.f(
                target as com.applovin.impl.sdk.network.b,
                first as d,
                second as AppLovinPostbackListener,
            )
            3 -> PointHomeService.b(
                target as PointHomeSlider,
                first as FloatingButtonLayout,
                second as PointF,
            )
            4 -> ZenrovelWebSdkBridge.b(target as ZenrovelWebSdkBridge, first as String, second as String)
            5 -> CrashlyticsCore.i(target as CrashlyticsCore, first as Throwable, second as Map<String, String>)
            6 -> SessionManager.b(target as SessionManager, first as Context, second as PerfSession)
            7 -> TransportManager.f(
                target as TransportManager,
                first as GaugeMetric,
                second as ApplicationProcessState,
            )
            8 -> TransportManager.c(
                target as TransportManager,
                first as TraceMetric,
                second as ApplicationProcessState,
            )
            9 -> TransportManager.d(
                target as TransportManager,
                first as NetworkRequestMetric,
                second as ApplicationProcessState,
            )
            10 -> ConfigGetParameterHandler.a(
                target as BiConsumer<String, ConfigContainer>,
                first as String,
                second as ConfigContainer,
            )
            11 -> ADOPAdapter.a(target as ADOPAdapter, first as Context, second as SdkInitListener)
            12 -> AdmobAdapter.a(target as AdmobAdapter, first as Context, second as SdkInitListener)
            13 -> GAMAdapter.a(target as GAMAdapter, first as Context, second as SdkInitListener)
            // Here second is passed before first, as in types 16 and 17.
            14 -> (target as AdManPage).a(second, first as String)
            15 -> (target as AdManView).b(first as AdData, second, "destroy", "destroy", "")
            16 -> LoadOperationState.b(
                target as LoadOperationState,
                second as UnityAds.UnityAdsLoadError,
                first as String,
            )
            17 -> SdkProperties.a(
                target as IUnityAdsInitializationListener,
                second as UnityAds.UnityAdsInitializationError,
                first as String,
            )
            18 -> WebView.a(target as WebView, first as String, second as ValueCallback<String>)
            19 -> AssetDownloader.a(target as AssetDownloader, first as DownloadRequest, second as AssetDownloadListener)
            20 -> `DefaultAdLoader$fetchAdMetadata$1`.a(target as DefaultAdLoader, first as Throwable, second as Placement)
            21 -> `DefaultAdLoader$fetchAdMetadata$1`.b(
                target as DefaultAdLoader,
                first as Placement,
                second as Response<AdPayload>,
            )
            // In this branch all three slots must be Files.
            22 -> `MraidJsLoader$downloadJs$1$2`.b(target as File, first as File, second as File)
            23 -> `MraidJsLoader$downloadJs$1$2`.a(
                target as AssetDownloadListener.DownloadError,
                first as DownloadRequest,
                second as File,
            )
            24 -> TpatSender.b(target as TpatSender, first as String, second as String)
            25 -> {
                val loader = target as ImageLoader
                ImageLoader.a(first as String, loader, second as Function1<*, *>)
            }
            else -> {
                // type 26: parses the response body for HttpWrapperForMain and reports to its listener
                val httpTarget = target as HttpWrapperForMain
                val tag = httpTarget.TAG
                val bytes = first as ByteArray?
                try {
                    // A null body throws here. The catch below reports it as a failure.
                    val responseString = String(bytes!!, Charsets.UTF_8)
                    // Gson returns null for an empty body. The !! turns that into an exception,
                    // which is also reported as a failure.
                    val parseResult = Gson().fromJson(
                        responseString,
                        TypeToken.get(httpTarget.responseType as Type) as TypeToken<Any>,
                    )!!
                    Log.e(tag, "on Parse done")
                    // With no listener, the body is still parsed, but neither success nor failure
                    // is delivered.
                    if (httpTarget.listener != null) {
                        Log.e(tag, "PARSING Success")
                        httpTarget.listener!!.onSuccess(parseResult)
                    }
                } catch (e: Exception) {
                    // This also catches exceptions thrown by onSuccess itself, so one response can
                    // reach both onSuccess and onFailure. Errors are not caught.
                    if (httpTarget.listener != null) {
                        Log.e(tag, "PARSING EXCEPTION : $e", e)
                        httpTarget.listener!!.onFailure()
                    }
                }
            }
        }
    }
}
