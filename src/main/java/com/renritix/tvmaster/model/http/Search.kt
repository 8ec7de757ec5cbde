/*
 * Holds one search hit mapped from JSON by Gson field names. Equality, hashing and the text form
 * all cover every one of its nineteen fields. isCurrent tells whether the present moment falls
 * inside the hit's start–end span.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName
import com.renritix.tvmaster.util.Util

/**
 * Only foundState can change after construction. Every Int flag defaults to -1 rather than 0, so
 * an absent flag stays distinguishable from a zero one.
 */
class Search (
    @SerializedName("chId")val chId: Int = 0,
    @SerializedName("chName")val chName: String = "",
    @SerializedName("name")val name: String = "",
    @SerializedName("nameSub")private val nameSub: String = "",
    @SerializedName("disPlayName")val disPlayName: String = "",
    @SerializedName("statrTime")val statrTime: String = "",
    @SerializedName("start")val start: Long = 0,
    @SerializedName("end")val end: Long = 0,
    @SerializedName("genre")val genre: String = "",
    @SerializedName("rebroad")val rebroad: Int = -1,
    @SerializedName("live")val live: Int = -1,
    @SerializedName("hd")val hd: Int = -1,
    @SerializedName("uhd")val uhd: Int = -1,
    @SerializedName("explain")val explain: Int = -1,
    @SerializedName("subtitle")val subtitle: Int = -1,
    @SerializedName("hand")val hand: Int = -1,
    @SerializedName("info")val info: Long = 0,
    @SerializedName("episodeNo")val episodeNo: String = "",
    @SerializedName("foundState")var foundState: Int = 0,
) {
    /**
     * Compares every field, including the private nameSub and the mutable foundState, so two hits
     * that differ only in foundState are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Search) return false

        if (chId != other.chId) return false
        if (chName != other.chName) return false
        if (name != other.name) return false
        if (nameSub != other.nameSub) return false
        if (disPlayName != other.disPlayName) return false
        if (statrTime != other.statrTime) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (genre != other.genre) return false
        if (rebroad != other.rebroad) return false
        if (live != other.live) return false
        if (hd != other.hd) return false
        if (uhd != other.uhd) return false
        if (explain != other.explain) return false
        if (subtitle != other.subtitle) return false
        if (hand != other.hand) return false
        if (info != other.info) return false
        if (episodeNo != other.episodeNo) return false
        if (foundState != other.foundState) return false

        return true
    }

    /**
     * Uses the same nineteen fields as equals so that equal hits hash equally, folding each in
     * with a factor of 31. Ints are added as they are, while Strings and Longs go through
     * hashCode. Overflow just wraps. For example, chId 5 starts the result at 5, and the next step
     * gives 155 plus the hash of chName.
     */
    override fun hashCode(): Int {
        var result = chId
        result = 31 * result + chName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + nameSub.hashCode()
        result = 31 * result + disPlayName.hashCode()
        result = 31 * result + statrTime.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + rebroad
        result = 31 * result + live
        result = 31 * result + hd
        result = 31 * result + uhd
        result = 31 * result + explain
        result = 31 * result + subtitle
        result = 31 * result + hand
        result = 31 * result + info.hashCode()
        result = 31 * result + episodeNo.hashCode()
        // Because foundState feeds the hash, changing it while the object sits in a hash set or
        // map key leaves it filed under its old hash.
        result = 31 * result + foundState
        return result
    }

    /**
     * Prints the fields in the same order as the constructor declares them, including nameSub,
     * which is not otherwise readable from outside.
     */
    override fun toString(): String {
        return "Search(chId=$chId, chName=$chName, name=$name, nameSub=$nameSub, disPlayName=$disPlayName, " +
            "statrTime=$statrTime, start=$start, end=$end, genre=$genre, rebroad=$rebroad, live=$live, hd=$hd, " +
            "uhd=$uhd, explain=$explain, subtitle=$subtitle, hand=$hand, info=$info, episodeNo=$episodeNo, " +
            "foundState=$foundState)"
    }

    /**
     * Compares Util.now with start and end as raw numbers, so all three must share one unit. Both
     * ends are inclusive: with start 100 and end 200, a now of 200 is current and a now of 201 is
     * not.
     */
    fun isCurrent() : Boolean {
        val now = Util.now
        return (now >= start && now <= end)
    }

}
