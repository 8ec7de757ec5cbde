/*
 * Groups an ad placement's identifiers and app key with a timeout that defaults to 30000 and a
 * mutable list of placement entries.
 */
package com.zenrovel.cashblock.domain.model.adunit.entity

data class AdsUnitData(
    val placementId: String = "",
    val placementName: String = "",
    val placementAppKey: String = "",
    val placementUnit: String = "",
    val timeout: Long = 30000,
    val placementList: MutableList<AdsUnitPlacementData> = mutableListOf(),
) {
    override fun toString(): String = "AdsUnitData(placementId=$placementId, placementName=$placementName, placementAppKey=$placementAppKey, placementUnit=$placementUnit, timeout=$timeout, placementList=$placementList)"
}
