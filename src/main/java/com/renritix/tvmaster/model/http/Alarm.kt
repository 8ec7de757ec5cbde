/*
 * Alarm record whose fields Gson maps by the serialized names and that Parcelize lets Android pass
 * in a Bundle or Intent; every field has a default, so a no-argument constructor exists, and only
 * check can change after creation.
 */
package com.renritix.tvmaster.model.http

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Alarm(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("channelName") val channelName: String = "",
    @SerializedName("displayName") val displayName: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("start") val start: Long = 0,
    @SerializedName("check") var check: Int = 0,
    @SerializedName("topic") val topic: String = "",
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("chId") val chId: String = "",
) : Parcelable
