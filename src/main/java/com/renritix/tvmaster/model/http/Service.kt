/*
 * Describes one service by its three names, with an optional custom channel whose locations supply
 * sub-names and a selection. isCustom gates both helpers: without a custom channel they return an
 * empty string or -1.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName

class Service (
    @SerializedName("name") val name: String,
    @SerializedName("eventName") val eventName: String,
    @SerializedName("serviceName") val serviceName: String,
    @SerializedName("customChannel") val customChannel: CustomChannelSimple? = null,
    @SerializedName("selected") var selected: Boolean = false,

) {
    /**
     * selected is mutable and part of equality, so toggling it changes both equals and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Service) return false

        if (name != other.name) return false
        if (eventName != other.eventName) return false
        if (serviceName != other.serviceName) return false
        if (customChannel != other.customChannel) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + serviceName.hashCode()
        result = 31 * result + (customChannel?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "Service(name=$name, eventName=$eventName, serviceName=$serviceName, " +
            "customChannel=$customChannel, selected=$selected)"
    }

    fun isCustom() : Boolean = customChannel != null

    /**
     * offset goes straight into the locations lookup without a range check. For a non-custom
     * service it is ignored.
     */
    fun getSubName(offset: Int) : String {
        if (isCustom())
            // The !! holds because isCustom was just checked and customChannel is a val, so it
            // cannot become null in between.
            return customChannel!!.locations[offset].name
        else
            return ""
    }

    /**
     * Scans locations from index 0 and returns the first selected one. For example, flags false,
     * true, true give 1. No selection gives -1, the same result as a non-custom service.
     */
    fun getSelectedIndex() : Int {
        if (!isCustom())
            return -1
        else {
            customChannel!!.locations.forEachIndexed { index, location ->
                if (location.selected)
                    // forEachIndexed is inline, so this return exits getSelectedIndex itself and
                    // stops the scan.
                    return index
            }
            return -1
        }
    }
}
