package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * The push schedule the benefit server gives: one entry per hour a reward notification may go out.
 */
data class PushRemoteConfig(
    @SerializedName("configs")
    val configs: List<PushRemoteConfigEntry>?,
)

/**
 * One scheduled notification: its text, its time ("09:00") and an optional icon.
 */
data class PushRemoteConfigEntry(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("schedule_hour_minute")
    val scheduleHourMinute: String?,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
) {
    /**
     * The hour of scheduleHourMinute (9 for "09:00"); -1 when it has none.
     */
    val hour: Int
        get() = scheduleHourMinute?.substringBefore(':')?.trim()?.toIntOrNull() ?: -1
}
