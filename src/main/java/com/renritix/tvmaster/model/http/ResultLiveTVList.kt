/*
 * Gson model of the live TV reply: a list of per-source channel entries whose fields can be read
 * without null checks.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName

/**
 * Live TV reply (getLiveChannelForA): one entry per channel and source; link is the address the
 * source is opened with.
 */
data class ResultLiveTVList(
    @SerializedName("liveChannels") val liveChannels: ArrayList<LiveChannels> = arrayListOf(),
) {
    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, and
     * keys missing from the reply keep these values.
     */
    data class LiveChannels(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("category") val category: String = "",
        @SerializedName("source") val source: String = "",
        @SerializedName("etcServiceName") val etcServiceName: String = "",
        @SerializedName("link") val link: String = "",
    )
}
