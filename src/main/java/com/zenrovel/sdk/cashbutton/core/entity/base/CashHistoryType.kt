/*
 * Entry codes parse by number, e.g. from(3) gives CANCEL and from(4) gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** A cash history entry: earned, spent or cancelled. */
enum class CashHistoryType(val value: Int) {
    NONE(0), ACCUMULATE(1), USE(2), CANCEL(3);

    companion object {
        fun from(value: Int): CashHistoryType = values().firstOrNull { it.value == value } ?: NONE
    }
}
