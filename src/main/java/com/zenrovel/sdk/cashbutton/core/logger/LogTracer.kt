/*
 * Gates every SDK log call on logWritable, then hands Android's Log the tag (ZenrovelSDK unless
 * given) and the lambda's text. When logging is off the lambda never runs, so building a costly
 * message costs nothing.
 */
package com.zenrovel.sdk.cashbutton.core.logger

import android.util.Log
import com.zenrovel.sdk.cashbutton.ZenrovelSDK

/**
 * The SDK's log. Messages are lambdas, built only when logging is on: the host's `zenrovel_log`
 * meta-data entry or debug mode (ZenrovelSDK.appLogging) turns it on.
 */
object LogTracer {
    private const val TAG = "ZenrovelSDK"

    /**
     * Checked on every call; before the SDK is initialised nothing is logged, whatever appLogging
     * would report.
     */
    val logWritable: Boolean
        get() = ZenrovelSDK.isInitialized && ZenrovelSDK.appLogging

    fun i(tag: String = TAG, block: () -> String) {
        if (logWritable) Log.i(tag, block())
    }

    fun info(tag: String = TAG, block: () -> String) = i(tag, block)

    fun d(tag: String = TAG, block: () -> String) {
        if (logWritable) Log.d(tag, block())
    }

    fun w(tag: String = TAG, block: () -> String) {
        if (logWritable) Log.w(tag, block())
    }

    fun e(tag: String = TAG, throwable: Throwable? = null, block: () -> String) {
        if (logWritable) Log.e(tag, block(), throwable)
    }
}
