/*
 * Writes trace lines to the Android log at error level under one shared tag, each holding the
 * caller's tag in brackets, the message, and a short call chain. Every writing method builds its
 * text the same way: it creates an Exception only to read the current stack, passes it to
 * getInformation, and formats "[TAG]\tmsg\t\tchain".
 */
package com.renritix.tvmaster.util

import kotlin.jvm.JvmStatic

/**
 * My logging class for better view and usage
 */
object Log {
    /**
     * Compile-time gate checked by each writing method; when it is false, their bodies log
     * nothing.
     */
    private const val mySwitch = true
    /**
     * Logcat tag for every line; the caller's TAG goes inside the message instead, so all output
     * can be filtered by this one tag.
     */
    private const val MAIN_TAG = "_TT"

    private val exclude_java_files =
        arrayOf<String>()

    private val exclude_tag =
        arrayOf<String>()

    @JvmStatic
    fun TRACE(TAG: String, msg: String) {
        if (mySwitch) {
            // The Exception is never thrown; it is created here so that its stack trace starts in
            // TRACE, which makes index 1 in getInformation the code that called TRACE.
            val info = getInformation(Exception())
            // Example: TAG "Player" and msg "start" give "[Player]\tstart\t\tA.x():5 => B.y():12
            // => Main.onCreate():40", with the direct caller last.
            val data = "[$TAG]\t$msg\t\t$info"
            android.util.Log.e(MAIN_TAG, data)
        }
    }

    @JvmStatic
    fun TRACE(TAG: String, msg: String, tr: Throwable?) {
        if (mySwitch) {
            // A null throwable goes through the two-argument log call; otherwise the throwable is
            // passed on so its stack trace is printed after the message.
            if (tr == null) {
                val info = getInformation(Exception())
                val data = "[$TAG]\t$msg\t\t$info"
                android.util.Log.e(MAIN_TAG, data)
            } else {
                val info = getInformation(Exception())
                val data = "[$TAG]\t$msg\t\t$info"
                android.util.Log.e(MAIN_TAG, data, tr)
            }
        }
    }

    @JvmStatic
    fun JSC(TAG: String, msg: String) {
        if (mySwitch) {
            // Same format, level and tag as TRACE.
            val info = getInformation(Exception())
            val data = "[$TAG]\t$msg\t\t$info"
            android.util.Log.e(MAIN_TAG, data)
        }
    }

    @JvmStatic
    fun e(TAG: String, msg: String) {
    }

    @JvmStatic
    fun e(TAG: String, msg: String, tr: Throwable?) {
    }

    @JvmStatic
    fun w(TAG: String, msg: String) {
    }

    @JvmStatic
    fun i(TAG: String, msg: String) {
    }

    @JvmStatic
    fun d(TAG: String, msg: String) {
    }

    @JvmStatic
    fun v(TAG: String, msg: String) {
    }

    // Builds "Class.method():line" for up to three callers, innermost last
    private fun getInformation(e: Exception): String {
        try {
            // Index 0 is the logging method that created the exception, so index 1 is its caller.
            // Cutting up to the last dot keeps the simple name and any nested suffix, so
            // "com.x.Foo$Bar" becomes "Foo$Bar". A name with no dot stays whole, since lastIndexOf
            // returns -1 and the cut starts at 0.
            val element = e.stackTrace[1]
            var information =
                element.className.substring(
                    element.className.lastIndexOf('.') + 1
                ) + '.' + element.methodName + "():" + element.lineNumber
            // Outer frames are put in front with " => ", so the chain reads outermost first. With
            // fewer than four frames an index access throws, and the catch then returns an empty
            // string rather than a partial chain.
            val element2 = e.stackTrace[2]
            if (element2 != null) {
                var first_class_name =
                    element2.className.substring(
                        element2.className.lastIndexOf('.') + 1
                    )
                information = "$first_class_name." + element2.methodName + "():" + element2.lineNumber + " => " + information
            }
            val element3 = e.stackTrace[3]
            if (element3 != null) {
                var first_class_name =
                    element3.className.substring(
                        element3.className.lastIndexOf('.') + 1
                    )
                information = "$first_class_name." + element3.methodName + "():" + element3.lineNumber + " => " + information
            }
            return information
        } catch (t: Exception) {
            return ""
        }
    }

    private fun validate_java_file(info: String): Boolean {
        for (el in exclude_java_files) {
            if (info.startsWith("$el.") || info.startsWith("$el$")) return false
        }
        return true
    }

    private fun validate_tag(info: String): Boolean {
        for (el in exclude_tag) {
            if (info == el) return false
        }
        return true
    }

    // Logcat truncates long entries, so messages are written in 4000-char chunks
    private fun longVerbose(tag: String, str: String) {
        if (str.length > 4000) {
            android.util.Log.v(tag, str.substring(0, 4000))
            longVerbose(tag, str.substring(4000))
        } else android.util.Log.v(tag, str)
    }

    private fun longDebug(tag: String, str: String) {
        if (str.length > 4000) {
            android.util.Log.d(tag, str.substring(0, 4000))
            longDebug(tag, str.substring(4000))
        } else android.util.Log.d(tag, str)
    }

    private fun longWarning(tag: String, str: String) {
        if (str.length > 4000) {
            android.util.Log.w(tag, str.substring(0, 4000))
            longWarning(tag, str.substring(4000))
        } else android.util.Log.w(tag, str)
    }

    private fun longInfo(tag: String, str: String) {
        if (str.length > 4000) {
            android.util.Log.i(tag, str.substring(0, 4000))
            longInfo(tag, str.substring(4000))
        } else android.util.Log.i(tag, str)
    }

    private fun longError(tag: String, str: String) {
        if (str.length > 4000) {
            android.util.Log.e(tag, str.substring(0, 4000))
            longError(tag, str.substring(4000))
        } else android.util.Log.e(tag, str)
    }

    private fun longError(tag: String, str: String, tr: Throwable?) {
        if (str.length > 4000) {
            android.util.Log.e(tag, str.substring(0, 4000))
            longError(tag, str.substring(4000), tr)
        } else android.util.Log.e(tag, str, tr)
    }
}
