/*
 * Gson models for a config list reply; configs is null when the field is absent.
 */
package com.zenvitec.config.model

import com.google.gson.annotations.SerializedName

data class V1Config(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String,
)

data class V1ListConfigsResponse(
    @SerializedName("configs") val configs: List<V1Config>?,
)
