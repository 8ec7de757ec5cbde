/*
 * Static logging helpers that put a throwable's stack trace after a message, either returned as a
 * string or written to the error log under TAG.
 */
package app.text;

import android.util.Log;

/**
 * Joins a message with a throwable's stack trace for the log. The web ad SDK calls it in its catch
 * blocks; nothing is thrown from here.
 */
public final class StringConcatUtils {
    public static final String TAG = "Fenravan";

    private StringConcatUtils() {
    }

    /** Returns the message followed by the throwable's stack trace. */
    public static String concat(String message, Throwable t) {
        // The trace follows the message with no separator, so a message should end with its own
        // spacer.
        return message + Log.getStackTraceString(t);
    }

    /** Logs the message with the throwable's stack trace as an error. */
    public static void logException(String message, Throwable t) {
        Log.e(TAG, concat(message, t));
    }
}
