/*
 * Appends the exception's stack trace to the caller's own StringBuilder, changing it in place, and
 * logs the result at error level under TAG.
 */
package com.fenravan.sdk.common;

import android.util.Log;

/**
 * Logs a caught exception after the message the caller has built.
 */
public final class ErrorLogger {
    public static final String TAG = "Fenravan";

    private ErrorLogger() {
    }

    public static void log(Exception e, StringBuilder message) {
        Log.e(TAG, message.append(Log.getStackTraceString(e)).toString());
    }
}
