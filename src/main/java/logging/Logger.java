/*
 * Writes an exception, with its message and stack trace, to the Android error log under one fixed
 * tag.
 */
package logging;

import android.util.Log;

/**
 * Logging for the web ad SDK's script fetch (the OMID service script).
 */
public final class Logger {
    public static final String TAG = "Fenravan";

    private Logger() {
    }

    public static void logException(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
