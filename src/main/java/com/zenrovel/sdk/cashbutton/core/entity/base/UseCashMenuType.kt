/*
 * Display labels for cash-use menu entries, compared case-sensitively, where from returns NONE for
 * any label that is not an exact match.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class UseCashMenuType(val value: String) {
    PICK("뽑기"),
    PURCHASE("구매"),
    BANKING("이체"),
    EXCHANGE("전환"),
    NONE("")
    ;

    fun equals(other: String): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: String): UseCashMenuType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
