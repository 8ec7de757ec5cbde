/*
 * Holds one shared CHInfo with a list of channel records, and each CH picks its channel number and
 * display name for the service that ServiceInstance.getSelectedServiceName returns. Both lookups
 * take one field from a percent-separated string, but a missing number becomes the ch_err text,
 * while a missing name falls back to field 0.
 */
package com.renritix.tvmaster.model.http

import com.google.firebase.database.Exclude
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.setting.ServiceInstance
import java.util.ArrayList

class CHInfo private constructor() {
    val array: ArrayList<CH> = arrayListOf()

    companion object {
        // Built eagerly, so getInstance hands this same object to every caller.
        private val instance: CHInfo = CHInfo()
        fun getInstance(): CHInfo = instance
    }

    @Suppress("NON_EXHAUSTIVE_WHEN")
    data class CH(
        val id: String, // 채널 정보
        private val chName: String, // 채널 이름
        private val chInfo: String, // 각 플랫폼별 채널 번호들
        val chNameInfo: String, // 채널 표시 이름
        val imageUrl: String, // 채널 로고
        val liveTV: Int // 라이브 TV
    ) {
        // chInfo is split on '%': 0 SK, 1 KT, 2 LG, 3 SKY, 4 custom
        @Exclude
        private fun getChs(index: Int): String {
            // Splits on each percent sign and returns the field at index; chInfo 11%21%%5%7 gives
            // an empty string for index 2 and 5 for index 3, and an index past the last field
            // throws.
            return if (this.chInfo.split("%".toRegex()).toTypedArray()[index] == "") {
                ""
            } else {
                this.chInfo.split("%".toRegex()).toTypedArray()[index]
            }
        }

        fun getMineChannelNo(): String {
            val selectedService: String = ServiceInstance.getSelectedServiceName()
            var s: String = ""
            when (selectedService) {
                "VALUE_SERVICE_KT " -> s = getChs(1)
                "VALUE_SERVICE_LG " -> s = getChs(2)
                "VALUE_SERVICE_SK " -> s = getChs(0)
                "VALUE_SERVICE_SKY " -> s = getChs(3)
                "VALUE_SERVICE_CUSTOM" -> s = getChs(4)
            }

            // s is empty here both when the chosen field is blank and when no branch matches the
            // service name.
            if (s.isEmpty()) {
                s = APP.instance.getString(R.string.ch_err)
            }
            return s
        }

        // chNameInfo is split on '%': 0 default, 1 SK, 2 KT, 3 LG, 4 SKY, 5 custom
        @Exclude
        fun getNames(index: Int): String {
            return if (this.chNameInfo.split("%".toRegex()).toTypedArray()[index] == "") {
                ""
            } else {
                this.chNameInfo.split("%".toRegex()).toTypedArray()[index]
            }
        }

        fun getNameForMine(): String {
            val selectedService: String = ServiceInstance.getSelectedServiceName()
            var s: String = APP.instance.getString(R.string.ch_err)
            when (selectedService) {
                "VALUE_SERVICE_KT " -> s = getNames(2)
                "VALUE_SERVICE_LG " -> s = getNames(3)
                "VALUE_SERVICE_SK " -> s = getNames(1)
                "VALUE_SERVICE_SKY " -> s = getNames(4)
                "VALUE_SERVICE_CUSTOM" -> s = getNames(5)
            }

            // Only a matched branch can leave s empty, since s starts as the ch_err text; the name
            // then comes from field 0.
            if (s.isEmpty()) {
                s = s + getNames(0)
            }
            return s
        }
    }
}
