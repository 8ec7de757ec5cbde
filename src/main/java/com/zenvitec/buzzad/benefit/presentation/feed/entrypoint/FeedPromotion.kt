/*
 * Data for one feed promotion: its source unit and placement, resource ids for its images and
 * texts, and a literal description.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

data class FeedPromotion(
    val fromUnitId: String,
    val fromPlacementType: PlacementType,
    val creativeId: Int,
    val publisherIconId: Int,
    val titleId: Int,
    val titleWithBaseRewardId: Int?,
    val description: String,
    val ctaId: Int,
    val ctaWithBaseRewardId: Int,
)
