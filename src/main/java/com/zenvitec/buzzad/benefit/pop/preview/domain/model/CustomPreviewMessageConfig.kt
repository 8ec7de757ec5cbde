package com.zenvitec.buzzad.benefit.pop.preview.domain.model

import com.google.gson.annotations.SerializedName

/**
 * A custom preview message of a pop unit, as the server sends it: the text, its icon and landing,
 * the dates (ISO, UTC) and daily hours (HH:mm, UTC) it may show in, and its frequency caps per user
 * (daily/total impressions and clicks).
 */
data class CustomPreviewMessageConfig(
    @SerializedName("id") val id: Long,
    @SerializedName("message") val message: String?,
    @SerializedName("landing_url") val landingUrl: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("start_time") val startTime: String?,
    @SerializedName("end_time") val endTime: String?,
    @SerializedName("dipu") val dipu: Long,
    @SerializedName("tipu") val tipu: Long,
    @SerializedName("dcpu") val dcpu: Long,
    @SerializedName("tcpu") val tcpu: Long,
)
