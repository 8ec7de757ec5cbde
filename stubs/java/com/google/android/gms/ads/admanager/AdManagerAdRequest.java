// Stand-in for a Google Mobile Ads class (com.google.android.gms:play-services-ads 20+) that the
// play-services-ads 19.0.1 in the build lacks; no ad service is reachable here, so nothing loads.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
