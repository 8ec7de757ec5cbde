/*
 * Multi-ad request built with a builder. The count stays null unless adCount is called, and image
 * types default to off; loadAds passes both to the loader params unchanged.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

class NativeAdsRequest private constructor(
    val adCount: Int?,
    val imageTypeEnabled: Boolean,
) {
    class Builder {
        private var adCount: Int? = null
        private var imageTypeEnabled: Boolean = false

        fun adCount(count: Int) =
            apply {
                this.adCount = count
            }

        fun imageTypeEnabled(enabled: Boolean) =
            apply {
                this.imageTypeEnabled = enabled
            }

        fun build() =
            NativeAdsRequest(
                adCount,
                imageTypeEnabled,
            )
    }
}
