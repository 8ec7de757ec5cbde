/*
 * Gson-mapped network payload for an external profile: SerializedName binds the snake_case JSON
 * keys, and Keep stops shrinking from renaming the fields.
 */
package com.zenvitec.buzzad.benefit.externalprofile.data.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class ExternalProfile(
    @SerializedName("external_id")
    val externalId: String,
    @SerializedName("app_key")
    val appKey: String,
    @SerializedName("extra")
    val extra: JsonObject,
)
