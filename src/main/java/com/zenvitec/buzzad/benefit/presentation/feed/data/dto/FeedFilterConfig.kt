/*
 * Maps one named feed filter: the filter's name and its request data, which is read from the data
 * key.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

data class FeedFilterConfig(
    @SerializedName("name") val name: String? = null,
    @SerializedName("data") val request: FeedRequestData? = null,
)
