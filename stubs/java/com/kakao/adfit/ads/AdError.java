/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads;

import android.os.Handler;
import android.os.Looper;

/** The error codes the AdFit callbacks report. */
public final class AdError {
    public static final int NO_AD = 302;

    private AdError() {
    }

    /** Runs a callback on the main thread after the caller returns, as the SDK answers a load. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
