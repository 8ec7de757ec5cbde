package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

/**
 * One step of the banner waterfall.
 */
data class BannerProperty(
    val placementId: String,
    val unitSize: BannerUnitSize,
    val unitType: BannerUnit,
    val mediationExtra: Map<String, Any> = emptyMap(),
    val houseImageUrl: String = "",
    val houseLandingUrl: String = ""
)
