/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads.na;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one native ad layout. */
public final class AdFitNativeAdLayout {
    public final AdFitNativeAdView containerView;
    public final TextView titleView;
    public final TextView bodyView;
    public final ImageView profileIconView;
    public final TextView profileNameView;
    public final AdFitMediaView mediaView;
    public final TextView callToActionButton;

    private AdFitNativeAdLayout(Builder b) {
        containerView = b.containerView;
        titleView = b.titleView;
        bodyView = b.bodyView;
        profileIconView = b.profileIconView;
        profileNameView = b.profileNameView;
        mediaView = b.mediaView;
        callToActionButton = b.callToActionButton;
    }

    public static final class Builder {
        private final AdFitNativeAdView containerView;
        private TextView titleView;
        private TextView bodyView;
        private ImageView profileIconView;
        private TextView profileNameView;
        private AdFitMediaView mediaView;
        private TextView callToActionButton;

        public Builder(AdFitNativeAdView containerView) { this.containerView = containerView; }

        public Builder setTitleView(TextView view) { titleView = view; return this; }

        public Builder setBodyView(TextView view) { bodyView = view; return this; }

        public Builder setProfileIconView(ImageView view) { profileIconView = view; return this; }

        public Builder setProfileNameView(TextView view) { profileNameView = view; return this; }

        public Builder setMediaView(AdFitMediaView view) { mediaView = view; return this; }

        public Builder setCallToActionButton(TextView view) { callToActionButton = view; return this; }

        public AdFitNativeAdLayout build() { return new AdFitNativeAdLayout(this); }
    }
}
