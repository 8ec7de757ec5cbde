/*
 * Adapts Sentry's ILogger to BuzzLog, always under the tag "Sentry". Both vararg forms format
 * their arguments with String.format, and the throwable form picks a BuzzLog call for each level.
 * isEnabled returns true for every level, so no level is filtered here.
 */
package com.zenvitec.lib.errortracker.android.core

import android.util.Log
import com.zenvitec.lib.BuzzLog
import io.sentry.ILogger
import io.sentry.SentryLevel

class AndroidLogger : ILogger {
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        // The priority comes from toAndroidPriority, and no throwable is passed.
        BuzzLog.log(toAndroidPriority(level), "Sentry", String.format(message, *args))
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        // Formats the message first, then hands it to the throwable overload below.
        log(level, String.format(message, *args), throwable)
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        // A null throwable is replaced by a placeholder RuntimeException, so each BuzzLog call
        // receives a non-null throwable.
        val errorThrowable = throwable ?: RuntimeException("No throwable")
        when(level) {
            SentryLevel.INFO -> BuzzLog.i("Sentry", message, errorThrowable)
            SentryLevel.WARNING -> BuzzLog.w("Sentry", message, errorThrowable)
            SentryLevel.ERROR -> BuzzLog.e("Sentry", message, errorThrowable)
            // FATAL is logged at error level here, unlike the ASSERT priority that
            // toAndroidPriority gives it.
            SentryLevel.FATAL -> BuzzLog.e("Sentry", message, errorThrowable)
            SentryLevel.DEBUG -> BuzzLog.d("Sentry", message, errorThrowable)
            else -> BuzzLog.d("Sentry", message, errorThrowable)
        }
    }

    override fun isEnabled(level: SentryLevel?): Boolean {
        return true
    }

    // ERROR has no own case and is logged with debug priority
    private fun toAndroidPriority(sentryLevel: SentryLevel): Int = when (sentryLevel) {
        SentryLevel.FATAL -> Log.ASSERT
        SentryLevel.WARNING -> Log.WARN
        SentryLevel.INFO -> Log.INFO
        SentryLevel.DEBUG -> Log.DEBUG
        else -> Log.DEBUG
    }

    companion object
}
