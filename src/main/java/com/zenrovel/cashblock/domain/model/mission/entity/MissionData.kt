/*
 * Carries one mission's action, reward and participation fields plus its state items, from which
 * participatable is derived.
 */
package com.zenrovel.cashblock.domain.model.mission.entity

import org.joda.time.DateTime

data class MissionData(
    val actionId: String = "",
    val actionValue: String = "",
    val isComplete: Boolean = false,
    val participateDateTime: DateTime? = null,
    val popupImgUrl: String = "",
    val noticeId: String = "",
    val rewardMessage: String = "",
    val stateItems: MutableList<MissionStateData> = mutableListOf()
) {
    val participatable: Boolean
        get() {
            stateItems.forEach {
                // Returns true at the first item that is available and not yet done; an empty list
                // yields false.
                if (it.actionAvailable && it.isDone().not()) {
                    return true
                }
            }
            return false
        }
}
