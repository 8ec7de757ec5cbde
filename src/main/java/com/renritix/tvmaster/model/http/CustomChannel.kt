/*
 * Describes custom channel data for Gson in three nested levels: locations, each with a main and
 * sub category and a channel list, and channels, each with an id, two name fields and a number
 * kept as a string. Gson fills private fields such as isSelected and name by reflection, though
 * callers cannot read them.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName

data class CustomChannel (
        @SerializedName("locations") val locations: ArrayList<Locations> = ArrayList()
        ) {
        data class Locations (
                @SerializedName("mainCate") val mainCate: String = "",
                @SerializedName("subCate") val subCate: String = "",
                @SerializedName("channels") val channels: ArrayList<Channels> = ArrayList(),
                @SerializedName("isSelected") private val isSelected: Boolean = false
        ) {
                data class Channels (
                        @SerializedName("id") val id: String = "",  //7FO9P
                        @SerializedName("cjName") val cjName: String = "",  //CGV
                        @SerializedName("name") private val name: String = "",  //CGV
                        @SerializedName("no") val no: String = "" //2
                )
        }
}
