/*
 * Debug-log helper under one tag; String.valueOf makes a null message print as null instead of
 * throwing.
 */
package com.fennera.manager;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class LogPrint {
    public static final String TAG = "Fennera";

    private LogPrint() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
