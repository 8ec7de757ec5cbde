/*
 * Gson shapes of the unit response: each SerializedName is the JSON key, and every field is
 * nullable because Gson leaves absent keys null, which the mappers replace with defaults.
 */
package com.zenvitec.lib.unit.data.model

import com.google.gson.annotations.SerializedName

data class UnitResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("unit_type") val unitType: String?,
    @SerializedName("settings") val settings: BenefitSettingsResponse?,
    @SerializedName("lockscreen_settings") val lockScreenSettings: LockScreenSettingsResponse?,
)

data class BenefitSettingsResponse(
    @SerializedName("ad_ratio") val adRatio: Int?,
    @SerializedName("article_ratio") val articleRatio: Int?,
    @SerializedName("first_ad_position") val firstAdPosition: Int?,
    @SerializedName("base_reward") val baseReward: Int?,
)

data class LockScreenSettingsResponse(
    @SerializedName("page_limit") val pageLimit: Int?,
    @SerializedName("base_reward") val baseReward: Int?,
)
