/*
 * Gson shapes of the request part of the feed config. Every field is nullable and defaults to
 * null, so a key missing from the JSON stays null. FeedRemoteConfigMapper later fills those gaps
 * from the parent request.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/** What a feed tab or filter asks for: its ads (by query parameters) and whether articles too. */
data class FeedRequestData(
    @SerializedName("ads") val ads: FeedRequestAdConfig? = null,
    @SerializedName("contents") val contents: FeedRequestContentConfig? = null,
)

/**
 * Holds the ad query parameters under "query_params". When it is null, the mapper takes every ad
 * filter from the parent request.
 */
data class FeedRequestAdConfig(
    @SerializedName("query_params") val queryParams: FeedAdQueryParamsConfig? = null,
)

/**
 * A null here means "not set". The mapper then takes the parent's value, or true at the top level.
 */
data class FeedRequestContentConfig(
    @SerializedName("enabled") val enabled: Boolean? = null,
)

/** One tab of the feed: its name, its own request and its filters. */
data class FeedTabConfig(
    @SerializedName("name") val name: String? = null,
    @SerializedName("data") val data: FeedRequestData? = null,
    @SerializedName("filters") val filters: List<FeedFilterConfig>? = null,
)
