/*
 * One placement entry; isHouseUnit is stored as its own flag, so nothing ties it to whether
 * houseUnit is set.
 */
package com.zenrovel.cashblock.data.model.adcash.entity

import com.zenrovel.cashblock.data.model.adcash.type.AdsPlacementUnit

data class AdsUnitPlacementData(
    val unitId: AdsPlacementUnit? = null,
    val unitValue: String,
    val networkName: String,
    val isHouseUnit: Boolean,
    val houseUnit: AdsUnitHouseData? = null
)
