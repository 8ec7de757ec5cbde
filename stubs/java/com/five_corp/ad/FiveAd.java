/* Stand-in for the FIVE ad SDK (com.five_corp.ad), which Maven Central does not serve: it loads no ad and reports "no fill" through the listener the caller sets. */
package com.five_corp.ad;

import android.content.Context;

public final class FiveAd {
    private static volatile FiveAdConfig config;

    private FiveAd() {
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void initialize(Context context, FiveAdConfig fiveAdConfig) {
        config = fiveAdConfig;
    }
}
