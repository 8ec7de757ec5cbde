package app.ads.tasks

import android.app.job.JobParameters
import android.util.Log
import app.text.StringConcatUtils
import com.fenravan.sdk.common.AdUtils
import com.fenravan.sdk.webview.AdWebController
import com.fenravan.sdk.webview.AdWebViewClient
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.mmc.man.data.AdData

/** Runs one of several deferred calls, picked by [kind], on [target] with [argument]. */
class SwitchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * A target or argument of the wrong type for its kind throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            // Most branches cast to nullable types, so a null target or argument is passed on to
            // the callee unchanged.
            1    -> AdUtils.openUrl((target as AdWebViewClient).host.adController.context, argument as String?)
            2    -> {
                // Both casts come before the try, so a wrong type throws out of run() rather than
                // being reported through target.reportError.
                val argument = argument as AdData?
                val target = target as AdWebController
                try {
                    val webView = target.webView
                    // With no WebView nothing is loaded, and the failure is reported with the same
                    // "499" code used for exceptions.
                    if (webView == null) target.reportError(target.adView, argument, "error", "499", "webview is null")
                    else webView.loadUrl(target.baseUrl)
                } catch (t: Exception) {
                    // Only Exception is caught. The failure is logged, then reported with the full
                    // stack trace as the message.
                    StringConcatUtils.logException("MZWebview request : ", t)
                    target.reportError(target.adView, argument, "error", "499", Log.getStackTraceString(t))
                }
            }
            // Passing false to jobFinished tells JobScheduler not to reschedule this job.
            26   -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
        }
    }
}
