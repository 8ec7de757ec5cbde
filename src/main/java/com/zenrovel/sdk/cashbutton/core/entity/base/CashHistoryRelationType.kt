/*
 * Filter codes parse by number; from(3) and any other unknown code give NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** The history list's filter: all, earned, spent. */
enum class CashHistoryRelationType(val value: Int) {
    NONE(0), ACCUMULATE(1), USE(2);

    companion object {
        fun from(value: Int): CashHistoryRelationType = values().firstOrNull { it.value == value } ?: NONE
    }
}
