/*
 * Holds the options NativeAdLoader.loadAds reads, and is built only through Builder. count is
 * passed to the ad request, and the flags decide which of the returned ads are kept.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * How many ads to load, which kinds may come (image-only, third-party SDK ads), and whether ads
 * loaded before may come again.
 */
class NativeAdLoaderParams private constructor(
    val count: Int,
    val imageTypesEnabled: Boolean,
    val refresh: Boolean,
    val sdkTypeEnabled: Boolean,
    val sdkBannerLargeTypeEnabled: Boolean,
) {
    class Builder {
        /**
         * Defaults: one ad, image and SDK ads dropped, and ads returned before not repeated.
         */
        private var count: Int = 1
        private var imageTypesEnabled: Boolean = false
        private var refresh: Boolean = false
        private var sdkTypeEnabled: Boolean = false
        private var sdkBannerLargeTypeEnabled: Boolean = false

        /**
         * A null count keeps the value set before, so an optional count can be passed straight
         * through.
         */
        fun count(count: Int?) = apply { if (count != null) this.count = count }

        fun imageTypesEnabled(enabled: Boolean) = apply { this.imageTypesEnabled = enabled }

        fun refresh(refresh: Boolean) = apply { this.refresh = refresh }

        fun sdkTypeEnabled(enabled: Boolean) = apply { this.sdkTypeEnabled = enabled }

        fun sdkBannerLargeTypeEnabled(enabled: Boolean) = apply { this.sdkBannerLargeTypeEnabled = enabled }

        fun build() = NativeAdLoaderParams(count, imageTypesEnabled, refresh, sdkTypeEnabled, sdkBannerLargeTypeEnabled)
    }
}
