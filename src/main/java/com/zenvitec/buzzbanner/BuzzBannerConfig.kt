/*
 * Holds a placement id and banner size; the builder defaults to an empty placement id and
 * W320XH50, and its public vars can also be assigned directly instead of chained.
 */
package com.zenvitec.buzzbanner

class BuzzBannerConfig private constructor(builder: Builder) {
    val placementId: String = builder.placementId
    val bannerSize = builder.bannerSize

    class Builder {
        var placementId = ""

        var bannerSize = BuzzBanner.BannerSize.W320XH50

        fun bannerSize(bannerSize: BuzzBanner.BannerSize) = apply {
            this.bannerSize = bannerSize
        }

        fun placementId(placementId: String) = apply {
            this.placementId = placementId
        }

        fun build()= BuzzBannerConfig(this)
    }
}
