// Stand-in for a Google Mobile Ads class (com.google.android.gms:play-services-ads 20+) that the
// play-services-ads 19.0.1 in the build lacks; no ad service is reachable here, so nothing loads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

}
