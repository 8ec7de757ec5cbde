/*
 * Holds one Gson-parsed program listing that can be parcelled between Android components; start
 * and end are compared with Util.getNow() for airing checks, and info packs decimal digits read
 * singly.
 */
package com.renritix.tvmaster.model.http

import android.graphics.Rect
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.renritix.tvmaster.util.Util

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Program(
    @SerializedName("episodeNo")
    var episodeNo: String = "",
    @SerializedName("start")
    var start: Long = 0,
    @SerializedName("disPlayName")
    var disPlayName: String = "",
    @SerializedName("disPlayNameEng")
    private val disPlayNameEng: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("end")
    var end: Long = 0,
    @SerializedName("info")
    val info: Long = 0,
    @SerializedName("convertedStart")
    var convertedStart: Long = 0,
    @SerializedName("convertedEnd")
    var convertedEnd: Long = 0,
    @SerializedName("foundState")
    var foundState: Int = 0
) : Parcelable {

    /**
     * Declared in the body, so it is skipped by parcelling and by the data-class equals and copy;
     * null after unparceling.
     */
    @IgnoredOnParcel
    var rect: Rect? = null

    /**
     * Info 1234567 gives 1; fewer than seven digits gives 0.
     */
    fun getInfoREBROAD():Long = getDigit(7)

    // Decimal digit of info at the given position, 1 being the ones place.
    private fun getDigit(index: Int): Long {
        var input = info
        var temp = 1L;
        // Each pass keeps the last digit and drops it; index 0 returns 1.
        for (i in 0 until index) {
            temp = input%10L;
            input /= 10L;
        }
        return temp.toInt().toLong();
    }

     fun isCurrent(): Boolean {
         val now = Util.getNow()
         return (start <= now) && (now <= end)
     }

    fun isFuture(): Boolean {
        val now = Util.getNow()
        // Reduces to now <= end: true while airing or before start.
        return ((start <= now) && (now <= end)) || ((now <= start) && (now <= end))
    }

    override fun toString(): String =
        "Program{,episodeNo = '$episodeNo',start = '$start',disPlayName = '$disPlayName',name = '$name',end = '$end'}"

}
