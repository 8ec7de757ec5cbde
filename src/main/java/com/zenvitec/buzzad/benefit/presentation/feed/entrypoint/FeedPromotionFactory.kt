/*
 * Produces the built-in feed promotion for one unit, filled from bundled drawable, string and
 * plural resources.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import com.zenvitec.buzzad.benefit.presentation.feed.R

class FeedPromotionFactory(private val unitId: String) {
    /**
     * Each call returns a new instance with a null titleWithBaseRewardId, so the title keeps its
     * plain text, and with an empty description.
     */
    fun buildForCarousel(): FeedPromotion {
        return FeedPromotion(
            fromUnitId = unitId,
            fromPlacementType = PlacementType.CAROUSEL,
            creativeId = R.drawable.bzv_feed_promotion_creative,
            publisherIconId = R.drawable.bzv_feed_promotion_publisher_icon,
            titleId = R.string.bz_feed_promotion_title,
            titleWithBaseRewardId = null,
            description = "",
            ctaId = R.string.bz_feed_promotion_cta,
            ctaWithBaseRewardId = R.plurals.bz_feed_promotion_cta_with_reward,
        )
    }
}
