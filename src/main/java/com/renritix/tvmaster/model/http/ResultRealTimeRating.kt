/*
 * Maps the real-time ratings response into entries keyed by channel id. Name and rating are
 * private here, and postProcess, required by PostProcessOfJson, does nothing, so the parsed values
 * stay as read.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName
import com.renritix.tvmaster.model.PostProcessOfJson

class ResultRealTimeRating (
    @SerializedName("realtimerating")
    val realtimerating: List<Realtimerating> = arrayListOf()
) : PostProcessOfJson {
    class Realtimerating (
        @SerializedName("chId")
        val chId: String? = null,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("rating")
        private val rating: String? = null
    )

    override fun postProcess() {
    }

}
