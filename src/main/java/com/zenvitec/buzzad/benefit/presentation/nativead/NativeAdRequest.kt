/*
 * Single-ad request built with a builder; image types are off by default and the ad count is fixed
 * at 1.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

class NativeAdRequest private constructor(
    val imageTypeEnabled: Boolean,
) {
    class Builder {
        private var imageTypeEnabled: Boolean = false

        fun imageTypeEnabled(enabled: Boolean) = apply { this.imageTypeEnabled = enabled }

        fun build() = NativeAdRequest(imageTypeEnabled)
    }

    val adCount: Int = 1
}
