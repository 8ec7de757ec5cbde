/* Stand-in for the Mezzo AdMan SDK (com.mmc, not served by Maven Central): it loads no ad and reports "no fill". */
package com.mmc.common;

import android.util.Log;

public final class MzLog {
    private static final String TAG = "MzLog";

    private MzLog() {
    }

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
