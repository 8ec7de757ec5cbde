package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * How many ads to load, whether image-only ads may come, and whether to skip ads loaded before.
 */
class NativeAdLoaderParams private constructor(
    val count: Int,
    val imageTypesEnabled: Boolean,
    val refresh: Boolean,
) {
    class Builder {
        private var count: Int = 1
        private var imageTypesEnabled: Boolean = false
        private var refresh: Boolean = false

        fun count(count: Int?) = apply { if (count != null) this.count = count }

        fun imageTypesEnabled(enabled: Boolean) = apply { this.imageTypesEnabled = enabled }

        fun refresh(refresh: Boolean) = apply { this.refresh = refresh }

        fun build() = NativeAdLoaderParams(count, imageTypesEnabled, refresh)
    }
}
