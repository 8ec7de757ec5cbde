/*
 * Integer codes for reward sources, where from returns NONE both for 0 and for every code other
 * than 1 or 2.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class RewardType(val value: Int) {
    NONE(0),
    OFFERWALL(1),
    NEWSPICK(2);

    fun equals(other: Int): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: Int): RewardType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
