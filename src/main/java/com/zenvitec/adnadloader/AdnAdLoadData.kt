/*
 * Holds the request parameters for loading one ad. Instances are built only through Builder, which
 * takes the required network type and placement ID. The icon position, auto-play policy, publisher
 * ID and referral URL are optional and stay null unless they are set.
 */
package com.zenvitec.adnadloader

class AdnAdLoadData private constructor(
    val type: AdnNetwork,
    val placementId: String,
    val adInfoIconPosition: AdInfoIconPosition?,
    val autoPlayPolicy: AutoPlayPolicy?,
    val publisherId: String?,
    val referralUrl: String?,
) {
    enum class AdnNetwork {
        ADFIT_BANNER,
        ADFIT_NATIVE,
        FIVE_BANNER,
        IGAWORKS_NATIVE,
        IGAWORKS_BANNER
    }

    enum class AdInfoIconPosition {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }

    enum class AutoPlayPolicy {
        DISABLED,
        ENABLED,
        ON_WIFI
    }

    /**
     * Being a data class, its equals, hashCode and toString use only type and placementId. They do
     * not use the optional values set later.
     */
    data class Builder(
        val type: AdnNetwork,
        val placementId: String,
    ) {
        private var adInfoIconPosition: AdInfoIconPosition? = null
        private var autoPlayPolicy: AutoPlayPolicy? = null
        private var publisherId: String? = null
        private var referralUrl: String? = null

        fun setAdInfoIconPosition(adInfoIconPosition: AdInfoIconPosition?) =
            apply { this.adInfoIconPosition = adInfoIconPosition }

        fun setAutoPlayPolicy(autoPlayPolicy: AutoPlayPolicy?) =
            apply { this.autoPlayPolicy = autoPlayPolicy }

        fun setPublisherId(publisherId: String?) = apply { this.publisherId = publisherId }
        fun setReferralUrl(referralUrl: String?) = apply { this.referralUrl = referralUrl }

        /**
         * Each call creates a new instance from the current builder values, so a builder can be
         * changed and built again.
         */
        fun build() = AdnAdLoadData(
            type = type,
            adInfoIconPosition = adInfoIconPosition,
            placementId = placementId,
            autoPlayPolicy = autoPlayPolicy,
            publisherId = publisherId,
            referralUrl = referralUrl
        )
    }
}
