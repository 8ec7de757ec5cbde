/*
 * Holds one mission step's progress; isDone is true once currentValue reaches targetValue, so the
 * default values (0 of 0) already count as done.
 */
package com.zenrovel.cashblock.domain.model.mission.entity

/**
 * One step of a mission: how far the user got, the value that completes it, and whether the user
 * may act on it now.
 */
data class MissionStateData(
    val stateId: String = "",
    val currentValue: Int = 0,
    val targetValue: Int = 0,
    val actionAvailable: Boolean = false,
) {
    fun isDone(): Boolean = currentValue >= targetValue
}
