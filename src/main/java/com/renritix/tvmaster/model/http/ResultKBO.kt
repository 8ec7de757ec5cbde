package com.renritix.tvmaster.model.http

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * KBO schedule reply (getKBO): one Day per date, each with its games. Every field has a default,
 * so Gson leaves absent keys at these defaults.
 */
data class ResultKBO(
    @SerializedName("days") val days: ArrayList<Day> = arrayListOf(),
) {
    /**
     * date is shown as is, e.g. "04월 02일 (화)". Handed to each page as the parcel "day".
     */
    @Parcelize
    data class Day(
        @SerializedName("date") val date: String = "",
        @SerializedName("games") val games: ArrayList<Game> = arrayListOf(),
    ) : Parcelable {
        /**
         * chId and chName are comma-separated lists of the same length; time is epoch ms; step is
         * "past", "today" or anything else for games to come.
         */
        @Parcelize
        data class Game(
            @SerializedName("chId") val chId: String = "",
            @SerializedName("chName") val chName: String = "",
            @SerializedName("time") val time: Long = 0,
            @SerializedName("location") val location: String = "",
            @SerializedName("team1") val team1: String = "",
            @SerializedName("team2") val team2: String = "",
            @SerializedName("team1Point") val team1Point: String = "",
            @SerializedName("team2Point") val team2Point: String = "",
            @SerializedName("step") val step: String? = null,
            @SerializedName("hightLight") val hightLight: String? = null,
            @SerializedName("reviewOrPreView") val reviewOrPreView: String? = null,
        ) : Parcelable
    }
}
