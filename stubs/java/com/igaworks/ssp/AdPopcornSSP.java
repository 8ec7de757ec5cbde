/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp;

import android.content.Context;

public final class AdPopcornSSP {
    private static boolean initialized;

    /** Called once initialisation has finished. */
    public interface SdkInitListener {
        void onInitializationFinished();
    }

    private AdPopcornSSP() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void init(Context context, String appKey, SdkInitListener listener) {
        initialized = true;
        if (listener != null) listener.onInitializationFinished();
    }
}
