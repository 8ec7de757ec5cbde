/*
 * Maps the JSON ad query filters revenue_types, category and cps_category through Gson; each field
 * is null when its key is absent.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

data class FeedAdQueryParamsConfig(
    @SerializedName("revenue_types") val revenueTypes: List<String>? = null,
    @SerializedName("category") val categories: List<String>? = null,
    @SerializedName("cps_category") val cpsCategories: List<String>? = null,
)
