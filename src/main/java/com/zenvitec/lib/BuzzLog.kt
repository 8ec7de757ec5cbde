/*
 * Thin static wrappers over android.util.Log; @JvmStatic makes them callable from Java without
 * Companion, and @JvmOverloads makes the throwable optional.
 */
package com.zenvitec.lib

import android.util.Log

/**
 * The benefit SDK's logger: every line goes to logcat under the caller's tag.
 */
object BuzzLog {
    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?) {
        // A null message is logged as an empty string.
        Log.println(priority, tag, message ?: "")
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, message: String?, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    @JvmStatic
    fun d(tag: String?, throwable: Throwable?) {
        // The throwable's message becomes the log message, so a throwable without one logs a null
        // message.
        Log.d(tag, throwable?.message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, message: String?, throwable: Throwable? = null) {
        Log.i(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, message: String?, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun w(tag: String?, throwable: Throwable?) {
        Log.w(tag, throwable?.message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun e(tag: String?, throwable: Throwable?) {
        Log.e(tag, throwable?.message, throwable)
    }
}
