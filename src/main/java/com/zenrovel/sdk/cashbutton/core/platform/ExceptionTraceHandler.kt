/*
 * Records uncaught crashes whose stack traces touch the SDK package, and uploads them on a later
 * request. uncaughtException builds a text log and saves it to PrefRepository.Platform.crashLog.
 * The log holds the message, a timestamp, the cause frames and then the main frames, capped by
 * total frame length. It then hands the crash on to the handler captured at construction.
 * requestExceptionTrace later sends the saved innerCrashLog and crashLog through ApiLog.postCrash.
 * Each log is cleared only after its own upload succeeds, so a failed upload leaves it for the
 * next request.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiLog
import org.joda.time.DateTime

internal class ExceptionTraceHandler : Thread.UncaughtExceptionHandler {

    /**
     * Captured when the instance is built, so it holds the default handler that was in place
     * before this one; if none was set it is null and nothing runs after logging.
     */
    private val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    companion object {
        // Cap on the summed toString length of logged stack frames, shared by the cause and main
        // traces; the message, timestamp and section headers do not count toward it.
        val MAX_VALUE: Int = 5000
        // Sends the inner log first, then the regular one; the second post starts without waiting
        // for the first, and each callback clears only its own stored log.
        fun requestExceptionTrace() {
            LogTracer.e { "ExceptionTraceHandler#requestExceptionTrace -> ${PrefRepository.Platform.crashLog}" }

            fetchInnerCrashLog()
            fetchCrashLog()
        }

        private fun fetchCrashLog() {
            try {
                val crashLog = PrefRepository.Platform.crashLog
                if (crashLog.isNotEmpty()) {
                    // A log written by uncaughtException starts with the exception message or
                    // "unknown error", so its first line serves as the short error title.
                    val errorMessage = crashLog.lines().firstOrNull() ?: "unknown error(no message)"
                    ApiLog.postCrash(errorMessage, crashLog, object : IEnvelopeCallback<ResVoid> {
                        override fun onSuccess(success: ResVoid) {
                            // Cleared only on success, so a failed post keeps the log for the next
                            // requestExceptionTrace call.
                            PrefRepository.Platform.crashLog = ""
                            if (ZenrovelSDK.appDeveloper) {
                                ZenrovelSDK.appContext.showToast("Send Crash Log Complete !!")
                            }
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            if (ZenrovelSDK.appDeveloper) {
                                ZenrovelSDK.appContext.showToast("Send Crash Log Fail !!")
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                // A failure while reading or posting is printed and swallowed, so the caller's
                // flow continues.
                e.printStackTrace()
            }
        }

        private fun fetchInnerCrashLog() {
            try {
                val crashLog = PrefRepository.Platform.innerCrashLog
                if (crashLog.isNotEmpty()) {
                    val errorMessage = "!!! Very Important Error !!!"
                    ApiLog.postCrash(errorMessage, crashLog, object : IEnvelopeCallback<ResVoid> {
                        override fun onSuccess(success: ResVoid) {
                            PrefRepository.Platform.innerCrashLog = ""
                            if (ZenrovelSDK.appDeveloper) {
                                ZenrovelSDK.appContext.showToast("Send Crash Log Complete !!")
                            }
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            if (ZenrovelSDK.appDeveloper) {
                                ZenrovelSDK.appContext.showToast("Send Crash Log Fail !!")
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs callTrace when a frame of the direct cause, or of e itself, has the SDK package name in
     * its text; a frame's toString includes its class name, so this matches SDK classes. Only one
     * level of cause is inspected.
     */
    private fun checkSdkException(e: Throwable, callTrace: () -> Unit) {
        e.cause?.let { cause ->
            cause.stackTrace.forEach {
                if (it.toString().contains(other = "com.zenrovel.sdk.cashbutton", ignoreCase = false)) {
                    callTrace.invoke()
                    return@let
                }
            }
        }
        e.stackTrace.forEach {
            if (it.toString().contains(other = "com.zenrovel.sdk.cashbutton", ignoreCase = false)) {
                callTrace.invoke()
                return
            }
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            checkSdkException(e, callTrace = {
                val builder = StringBuilder().apply {
                    append(e.message ?: "unknown error")
                    append('\n')
                    append(DateTime().toString("yyyy.MM.dd HH:mm:ss"))
                    append('\n')
                }
                var length = 0
                e.cause?.let { cause ->
                    builder.append("# cause trace ---------\n")
                    builder.append(cause.toString())
                    builder.append('\n')
                    cause.stackTrace.forEach {
                        // Running total across both traces. Once it reaches MAX_VALUE, every later
                        // frame is skipped because the total only grows. Example: with
                        // 100-character frames, the 50th frame brings it to 5000 and is dropped,
                        // so 49 frames are written. If the cause uses up the budget, the main
                        // trace gets its header but no frames.
                        length += it.toString().length
                        if (length >= MAX_VALUE) {
                            // Acts as continue, not break: the loop still walks the remaining
                            // frames but appends none of them.
                            return@forEach
                        }
                        builder.append(it.toString())
                        builder.append('\n')
                    }
                }
                builder.append("# stack trace ---------\n")
                e.stackTrace.forEach {
                    length += it.toString().length
                    if (length >= MAX_VALUE) {
                        return@forEach
                    }
                    builder.append(it.toString())
                    builder.append('\n')
                }
                val errLog = builder.toString()
                PrefRepository.Platform.crashLog = errLog
                LogTracer.e { "ExceptionTraceHandler -> $builder" }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // In finally so the earlier handler always receives the crash, even if building or
            // saving the log threw.
            handler?.uncaughtException(t, e)
        }
    }
}
