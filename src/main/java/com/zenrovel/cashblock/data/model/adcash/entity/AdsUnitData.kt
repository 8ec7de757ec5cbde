/*
 * Groups one placement's id, name, app key and unit with its placement list; all fields default to
 * empty.
 */
package com.zenrovel.cashblock.data.model.adcash.entity

data class AdsUnitData(
    val placementId: String = "",
    val placementName: String = "",
    val placementAppKey: String = "",
    val placementUnit: String = "",
    val placementList: MutableList<AdsUnitPlacementData> = mutableListOf()
)
