/*
 * Pairs the image URL of a house ad with its landing URL; both are required.
 */
package com.zenrovel.cashblock.domain.model.adunit.entity

data class AdsUnitHouseData(
    val imageUrl: String,
    val landingUrl: String,
) {
    override fun toString(): String = "AdsUnitHouseData(imageUrl=$imageUrl, landingUrl=$landingUrl)"
}
