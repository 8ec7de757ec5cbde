/*
 * Central logging gate: every level but e checks PointHomeSDK.logTraceValue before building its
 * message, so with tracing off a call costs only the flag check.
 */
package com.zenrovel.pointhome.core.utils

import android.util.Log
import com.zenrovel.pointhome.PointHomeSDK

/**
 * PointHome's logger. Messages are built lazily and written to logcat only while
 * PointHomeSDK.setLogTrace(true) is on; errors are always written.
 */
internal object LogTracer {
    private const val TAG = PointHomeSDK.NAME

    /**
     * tag defaults to the SDK name, and the lambda is not called while tracing is off.
     */
    fun d(tag: String = TAG, message: () -> String) {
        if (PointHomeSDK.logTraceValue) Log.d(tag, message())
    }

    fun i(tag: String = TAG, message: () -> String) {
        if (PointHomeSDK.logTraceValue) Log.i(tag, message())
    }

    fun w(tag: String = TAG, message: () -> String) {
        if (PointHomeSDK.logTraceValue) Log.w(tag, message())
    }

    /** Secure trace: written at verbose level, only while tracing is on. */
    fun s(tag: String = TAG, message: () -> String) {
        if (PointHomeSDK.logTraceValue) Log.v(tag, message())
    }

    fun e(tag: String = TAG, message: () -> String) {
        Log.e(tag, message())
    }
}
