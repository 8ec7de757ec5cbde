/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp.part.nativead.binder;

/** The ids of the views a Facebook Audience Network native ad mediated by AdPopcorn is drawn into. */
public final class FacebookViewBinder {
    public final int nativeAdViewId;
    public final int nativeAdUnitLayoutId;
    public final int adIconViewId;
    public final int adChoicesLayoutId;
    public final int callToActionId;
    public final int adBodyViewId;
    public final int mediaViewId;
    public final int sponsoredViewId;
    public final int titleViewId;
    public final int socialContextId;

    private FacebookViewBinder(Builder b) {
        nativeAdViewId = b.nativeAdViewId;
        nativeAdUnitLayoutId = b.nativeAdUnitLayoutId;
        adIconViewId = b.adIconViewId;
        adChoicesLayoutId = b.adChoicesLayoutId;
        callToActionId = b.callToActionId;
        adBodyViewId = b.adBodyViewId;
        mediaViewId = b.mediaViewId;
        sponsoredViewId = b.sponsoredViewId;
        titleViewId = b.titleViewId;
        socialContextId = b.socialContextId;
    }

    public static final class Builder {
        private final int nativeAdViewId;
        private final int nativeAdUnitLayoutId;
        private int adIconViewId;
        private int adChoicesLayoutId;
        private int callToActionId;
        private int adBodyViewId;
        private int mediaViewId;
        private int sponsoredViewId;
        private int titleViewId;
        private int socialContextId;

        public Builder(int nativeAdViewId, int nativeAdUnitLayoutId) {
            this.nativeAdViewId = nativeAdViewId;
            this.nativeAdUnitLayoutId = nativeAdUnitLayoutId;
        }

        public Builder adIconViewId(int id) { adIconViewId = id; return this; }

        public Builder adChoicesLayoutId(int id) { adChoicesLayoutId = id; return this; }

        public Builder callToActionId(int id) { callToActionId = id; return this; }

        public Builder adBodyViewId(int id) { adBodyViewId = id; return this; }

        public Builder mediaViewId(int id) { mediaViewId = id; return this; }

        public Builder sponsoredViewId(int id) { sponsoredViewId = id; return this; }

        public Builder titleViewId(int id) { titleViewId = id; return this; }

        public Builder socialContextId(int id) { socialContextId = id; return this; }

        public FacebookViewBinder build() { return new FacebookViewBinder(this); }
    }
}
