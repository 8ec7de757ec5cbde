/*
 * Integer state codes from 0 to 5 for pick item lists, where from returns NONE for any code
 * outside that range, such as -1 or 6.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class PickItemListStateType(val value: Int) {
    NONE(0),
    REGISTER(1),
    TESTING(2),
    INPROGRESS(3),
    PENDING(4),
    CLOSED(5);

    fun equals(other: Int): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: Int): PickItemListStateType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
