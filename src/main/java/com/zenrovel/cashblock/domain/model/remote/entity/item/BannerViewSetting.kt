/*
 * Holds banner settings for three placements, each with a property that decides whether that
 * placement may show an ad.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class BannerViewSetting(
    val mainViewBottomBanner: BannerProperty = BannerProperty(),
    val mainViewFeedBanner: BannerProperty = BannerProperty(),
    val subViewBottomBanner: BannerProperty = BannerProperty()
) {

    enum class BannerViewType {
        MAIN_BOTTOM,
        SUB_BOTTOM,
        MAIN_FEED
    }

    data class BannerProperty(
        val apid: String = "",
        val allowAd: Boolean = AllowAd
    ) {
        /**
         * Both conditions must hold, so apid "x" with allowAd false gives false, and so does an
         * empty apid with allowAd true.
         */
        fun isAvailable(): Boolean = allowAd && apid.isNotEmpty()
    }

    companion object {
        /**
         * Shared default for allowAd, so a BannerProperty built without arguments never reports
         * itself available.
         */
        const val AllowAd = false
    }

}
