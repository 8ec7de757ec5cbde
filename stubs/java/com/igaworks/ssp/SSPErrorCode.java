/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp;

import android.os.Handler;
import android.os.Looper;

public final class SSPErrorCode {
    public static final int NO_AD = 5002;

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The answer every stand-in load gives. */
    public static SSPErrorCode noFill() {
        return new SSPErrorCode(NO_AD, "no fill");
    }

    /** Runs a callback on the main thread after the caller returns, as the SDK answers a load. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
