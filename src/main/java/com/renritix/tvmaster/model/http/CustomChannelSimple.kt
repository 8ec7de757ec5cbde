/*
 * Describes a flat list of named locations for Gson, each with a mutable selected flag that
 * defaults to false.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName

data class CustomChannelSimple (
        @SerializedName("locations") val locations: ArrayList<Locations2> = ArrayList()
        ) {
        data class Locations2 (
                @SerializedName("name") val name: String,
                @SerializedName("selected") var selected: Boolean = false
        )
}
