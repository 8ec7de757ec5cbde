/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads.na;

public final class AdFitNativeAdRequest {
    public final AdFitAdInfoIconPosition adInfoIconPosition;
    public final AdFitVideoAutoPlayPolicy videoAutoPlayPolicy;

    private AdFitNativeAdRequest(Builder b) {
        adInfoIconPosition = b.adInfoIconPosition;
        videoAutoPlayPolicy = b.videoAutoPlayPolicy;
    }

    public static final class Builder {
        private AdFitAdInfoIconPosition adInfoIconPosition = AdFitAdInfoIconPosition.RIGHT_TOP;
        private AdFitVideoAutoPlayPolicy videoAutoPlayPolicy = AdFitVideoAutoPlayPolicy.WIFI_ONLY;

        public Builder setAdInfoIconPosition(AdFitAdInfoIconPosition position) { adInfoIconPosition = position; return this; }

        public Builder setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) { videoAutoPlayPolicy = policy; return this; }

        public AdFitNativeAdRequest build() { return new AdFitNativeAdRequest(this); }
    }
}
