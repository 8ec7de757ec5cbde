/*
 * Holds one channel's Gson-parsed data and derives a per-service channel number and name from two
 * "%"-separated strings: chForMine reads chs items 0–4 and nameForMine reads names items 0–5. Both
 * getters pick an item by the service name ServiceInstance currently reports. The two *WithCustom
 * methods build a new string with one item replaced. Being Parcelable, a Channel can be passed
 * between Android components.
 */
package com.renritix.tvmaster.model.http

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.setting.ServiceInstance

import kotlinx.parcelize.Parcelize

@Parcelize
class Channel(
        @SerializedName("Chs") var chs: String = "", //SK%KT%KT2%LG%C방송%B방송
        @SerializedName("Icon_url") var iconUrl: String = "",
        @SerializedName("Names") var names: String = "", //KBS1%KBS1 HD%SKY 112%HDTV 1011%KBS1%KBS
        @SerializedName("id") val id: String = "",
        @SerializedName("programs") val programs: ArrayList<Program> = ArrayList(),
        @SerializedName("category") val category: String = "",
        @SerializedName("liveTV") val liveTV: Int = 0, //-1:지원안함 / 0:VOD / 1:liveTV,pvr,VOD
        var foundState: Int = 0, //visiblity 상태 0:visible  1:invsible
        var star: Boolean = false,
) : Parcelable {

    /**
     * Kotlin's split keeps empty items, so an empty chs counts as 1 and "a%b%" counts as 3.
     */
    val chsSignCount: Int //%로 구분된 항목 개수
        get() {
            return chs.split("%".toRegex()).toTypedArray().size
        }

    val chForMine: String //SERVICE별 채널명 획득
        get() {
            // Starts from the localized all-channels text, which is kept when no case matches; an
            // empty chosen item also falls back to it, e.g. with the SK case and chs "%11" the
            // result is that text.
            var chForMine = APP.context.getString(R.string.service_all_channels)

            // Cases match the exact strings as written; any other service name keeps the default.
            when (ServiceInstance.getSelectedServiceName()) {
                "VALUE_SERVICE_CUSTOM" -> chForMine = getChs(4)
                "VALUE_SERVICE_KT " -> chForMine = getChs(1)
                "VALUE_SERVICE_LG " -> chForMine = getChs(2)
                "VALUE_SERVICE_SK " -> chForMine = getChs(0)
                "VALUE_SERVICE_SKY " -> chForMine = getChs(3)
            }
            return chForMine.ifEmpty { APP.getInstance().getString(R.string.service_all_channels) }
        }

    val nameForMine: String //SERVICE별 채널명 획득
        get() {
            // Item 0 of names is the base name, so each service reads one item higher than in
            // chForMine.
            var chForMine = APP.context.getString(R.string.service_all_channels) //전체보기 채널에서는 names의 0번째를 기준으로 함
            when (ServiceInstance.getSelectedServiceName()) {
                "VALUE_SERVICE_CUSTOM" -> chForMine = getNames(5)
                "VALUE_SERVICE_KT " -> chForMine = getNames(2)
                "VALUE_SERVICE_LG " -> chForMine = getNames(3)
                "VALUE_SERVICE_SK " -> chForMine = getNames(1)
                "VALUE_SERVICE_SKY " -> chForMine = getNames(4)
            }
            // An empty service item falls back to the base name, e.g. names "KBS1%%%" under the KT
            // case gives "KBS1".
            return chForMine.ifEmpty { getNames(0) }
        }

    /**
     * Splits on every call; an index at or past the item count throws IndexOutOfBoundsException
     * from the array access.
     */
    fun getChs(index: Int): String {
        //채널명이 공백일때 처리, %로 채널명 구분
        return if (chs.split("%".toRegex()).toTypedArray()[index] == "") {
            ""
        } else chs.split("%".toRegex()).toTypedArray()[index]
    }

    fun getNames(index: Int): String {
        //채널명이 공백일때 처리, %로 방송사명 구분
        return if (names.split("%".toRegex()).toTypedArray()[index] == "") {
            ""
        } else names.split("%".toRegex()).toTypedArray()[index]
    }

    /**
     * Mutates chs itself when padding, then returns items 0–4 joined, dropping any beyond the
     * fifth. Example: "1%2%3%4" becomes "1%2%3%4%", and index 4 with "9" returns "1%2%3%4%9".
     * Needs at least four items beforehand, or the join throws.
     */
    fun getChsWithCustom(newName: String, index: Int): String {
        //항목이 모자라면 빈 항목을 하나 덧붙임
        val strList = chs.split("%".toRegex()).toTypedArray()
        if(strList.size<5){
            chs+="%"
        }
        val rvStrList = chs.split("%".toRegex()).toTypedArray()
        rvStrList[index] = newName
        return rvStrList[0]+"%"+rvStrList[1]+"%"+rvStrList[2]+"%"+rvStrList[3]+"%"+rvStrList[4]
    }

    /**
     * Same as getChsWithCustom for six items, padding names in place; needs at least five items
     * beforehand.
     */
    fun getNamesWithCustom(newName: String, index: Int): String {
        //항목이 모자라면 빈 항목을 하나 덧붙임
        val strList = names.split("%".toRegex()).toTypedArray()
        if(strList.size<6){
            names+="%"
        }
        val rvStrList = names.split("%".toRegex()).toTypedArray()
        rvStrList[index] = newName
        return rvStrList[0]+"%"+rvStrList[1]+"%"+rvStrList[2]+"%"+rvStrList[3]+"%"+rvStrList[4]+"%"+rvStrList[5]
    }

    /**
     * Compares every constructor field, including the mutable foundState and star.
     */
    override fun equals(other: Any?) = other is Channel && chs == other.chs && iconUrl == other.iconUrl && names == other.names
            && id == other.id && programs == other.programs && category == other.category && liveTV == other.liveTV
            && foundState == other.foundState && star == other.star

    /**
     * Combines the same fields as equals with multiplier 31, so equal channels hash equally;
     * changing foundState or star changes the hash.
     */
    override fun hashCode(): Int{
        var result = chs.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + names.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + programs.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + liveTV
        result = 31 * result + foundState
        result = 31 * result + star.hashCode()
        return result
    }

    /**
     * Shows only iconUrl, id, programs and category by value.
     */
    override fun toString() = "Channel{" + ",icon_url = '$iconUrl" + "',name = '16842755" + "',id = '$id" + "',programs = '$programs" + "',category = '$category'}"
}
