package app.ads.tasks

import android.adservices.topics.GetTopicsRequest
import android.app.Activity
import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.util.Log
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue

import com.applovin.impl.p9
import com.applovin.impl.adview.a_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.NativeCrashReporter
import com.applovin.impl.sdk.e
import com.applovin.impl.sdk.i
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.m
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b
import com.applovin.impl.sdk.q
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.zenrovel.pointhome.button.FloatingViewHolder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import com.fenravan.sdk.a.c_2
import com.fenravan.sdk.webview.s
import com.mmc.man.data.AdData
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.internal.persistence.FilePreferences

import kotlin.jvm.functions.Function0

import logging.LogHelper

/** Runs one of several deferred calls, picked by [kind], on [target] with [argument]. */
class SwitchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Any kind outside 0 to 28 falls to the last branch, so an unknown kind is handled as a token
     * change listener. A target or argument of the wrong type for its kind throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            // Most branches cast to nullable types, so a null target or argument is passed on to
            // the callee unchanged.
            0    -> com.kakao.adfit.ads.a_2.b(target as com.kakao.adfit.ads.a_2?, argument as String?)
            1    -> c_2.b((target as com.fenravan.sdk.h.m).a.d.b, argument as String?)
            2    -> {
                // Both casts come before the try, so a wrong type throws out of run() rather than
                // being reported through target.g.
                val argument = argument as AdData?
                val target = target as s
                try {
                    val webView = target.a
                    // With no WebView nothing is loaded, and the failure is reported with the same
                    // "499" code used for exceptions.
                    if (webView == null) target.g(target.f, argument, "error", "499", "webview is null")
                    else webView.loadUrl(target.m)
                } catch (t: Exception) {
                    // Only Exception is caught. The failure is logged, then reported with the full
                    // stack trace as the message.
                    LogHelper.logException("MZWebview request : ", t)
                    target.g(target.f, argument, "error", "499", Log.getStackTraceString(t))
                }
            }
            3    -> Store.a(target as Int?, argument as String?)
            4    -> FilePreferences.a(target as FilePreferences?, argument as HashMap<*, *>?)
            5    -> ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback?, argument as Typeface?)
            6    -> {
                // These casts are non-null, so a null queue or runnable throws here instead of
                // reaching the queue.
                val queue = target as DispatchQueue
                val runnable = argument as Runnable
                // A refused offer throws instead of silently dropping the runnable. queue.a() only
                // runs once the runnable is actually enqueued.
                if (!queue.c.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queue.a()
            }
            7    -> a_2.o(target as a_2?, argument as AppLovinAd?)
            8    -> a_2.a(target as a_2?, argument as MotionEvent?)
            9    -> a_2.u(target as a_2?, argument as WebView?)
            10   -> AppLovinAdServiceImpl.c(target as AppLovinAdServiceImpl?, argument as p9?)
            11   -> NativeCrashReporter.a(target as NativeCrashReporter?, argument as e.b?)
            12   -> i.d(target as i?, argument as Activity?)
            13   -> i.a(target as i?, argument as String?)
            14   -> j_2.k(target as j_2?, argument as AppLovinSdkInitializationConfiguration?)
            15   -> k_2.a(target as k_2?, argument as AppLovinBidTokenCollectionListener?)
            16   -> m.a(target as m?, argument as Long?)
            17   -> b.e(target as b?, argument as AppLovinNativeAdImpl?)
            18   -> q.e(target as q?, argument as List<*>?)
            19   -> q.c(target as q?, argument as String?)
            20   -> q.a(target as q?, argument as GetTopicsRequest?)
            21   -> ImageViewUtils.b(target as ImageView?, argument as Bitmap?)
            22   -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener?, argument as AppLovinAd?)
            23   -> FloatingViewHolder.h(target as FloatingViewHolder?, argument as PointF?)
            24   -> FloatingViewHolder.e(target as FloatingViewHolder?, argument as Function0<*>?)
            25   -> FloatingViewHolder.d(target as FloatingViewHolder?, argument as Rect?)
            // Passing false to jobFinished tells JobScheduler not to reschedule this job.
            26   -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            27   -> UserMetadata.b(target as UserMetadata?, argument as List<*>?)
            28   -> AndroidAppCheckTokenProvider.f(target as TokenProvider.TokenChangeListener?, argument as AppCheckTokenResult?)
            else -> AndroidAuthTokenProvider.c(target as TokenProvider.TokenChangeListener?, argument as InternalTokenResult?)
        }
    }
}
