/*
 * Maps a ratings response through Gson into a list of entries, each with weekday, channel id and
 * name, program name and two type codes. Defaults fill in any missing fields.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

// 시청률 결과
data class ResultRating (

    @SerializedName("ratings")
    val ratings: ArrayList<Ratings> = arrayListOf(),

    ) {
    data class Ratings (

        @SerializedName("dateOfWeek") val dateOfWeek : Int = 0, // 요일
        @SerializedName("chId") val chId : String = "", // 채널 ID
        @SerializedName("chName") val chName : String = "", // 방송사이름
        @SerializedName("pName") val pName : String = "", // 프로그램이름
        @SerializedName("pType") val pType : Int = 0,
        @SerializedName("chType") val chType : Int = 0

    )

}
