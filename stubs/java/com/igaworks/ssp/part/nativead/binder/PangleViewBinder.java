/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp.part.nativead.binder;

/** The ids of the views a Pangle native ad mediated by AdPopcorn is drawn into. */
public final class PangleViewBinder {
    public final int nativeAdViewId;
    public final int nativeAdUnitLayoutId;
    public final int mediaViewId;
    public final int iconViewId;
    public final int titleViewId;
    public final int descriptionViewId;
    public final int creativeButtonViewId;

    private PangleViewBinder(Builder builder) {
        nativeAdViewId = builder.nativeAdViewId;
        nativeAdUnitLayoutId = builder.nativeAdUnitLayoutId;
        mediaViewId = builder.mediaViewId;
        iconViewId = builder.iconViewId;
        titleViewId = builder.titleViewId;
        descriptionViewId = builder.descriptionViewId;
        creativeButtonViewId = builder.creativeButtonViewId;
    }

    public static final class Builder {
        private final int nativeAdViewId;
        private final int nativeAdUnitLayoutId;
        private int mediaViewId;
        private int iconViewId;
        private int titleViewId;
        private int descriptionViewId;
        private int creativeButtonViewId;

        public Builder(int nativeAdViewId, int nativeAdUnitLayoutId) {
            this.nativeAdViewId = nativeAdViewId;
            this.nativeAdUnitLayoutId = nativeAdUnitLayoutId;
        }

        public Builder mediaViewId(int id) { mediaViewId = id; return this; }

        public Builder iconViewId(int id) { iconViewId = id; return this; }

        public Builder titleViewId(int id) { titleViewId = id; return this; }

        public Builder descriptionViewId(int id) { descriptionViewId = id; return this; }

        public Builder creativeButtonViewId(int id) { creativeButtonViewId = id; return this; }

        public PangleViewBinder build() { return new PangleViewBinder(this); }
    }
}
