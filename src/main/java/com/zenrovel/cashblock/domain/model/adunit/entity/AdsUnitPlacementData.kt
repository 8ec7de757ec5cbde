/*
 * Describes one placement entry with a network name, a unit value, an optional unit id, and a
 * house-ad flag with optional house ad data.
 */
package com.zenrovel.cashblock.domain.model.adunit.entity

data class AdsUnitPlacementData(
    val unitId: AdsPlacementUnit? = null,
    val unitValue: String,
    val networkName: String,
    val isHouseUnit: Boolean,
    val houseUnit: AdsUnitHouseData? = null
) {
    override fun toString(): String = "AdsUnitPlacementData(unitId=$unitId, unitValue=$unitValue, networkName=$networkName, isHouseUnit=$isHouseUnit, houseUnit=$houseUnit)"
}
