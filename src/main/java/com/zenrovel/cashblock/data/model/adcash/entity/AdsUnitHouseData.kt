/*
 * Pairs an image URL with a landing URL for a house unit.
 */
package com.zenrovel.cashblock.data.model.adcash.entity

data class AdsUnitHouseData(val imageUrl: String, val landingUrl: String)
