/*
 * Writes a message, with its throwable's stack trace, to the Android log at warning level under
 * one fixed tag.
 */
package util;

import android.util.Log;

/**
 * Logging for the web ad bridge: a failed call is written to the log with its stack trace.
 */
public final class LogUtils {
    public static final String TAG = "Fenravan";

    private LogUtils() {
    }

    public static void trace(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
