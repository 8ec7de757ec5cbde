/*
 * Integer codes for offerwall list layouts, where from maps 2 and 3 to their own entries and every
 * other code to MIX.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class OfferWallListType(val value: Int) {
    MIX(1),
    ONLY_SECTION(2),
    ONLY_CATEGORY(3);

    fun equals(other: Int): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: Int): OfferWallListType {
            return values().firstOrNull { it.value == value } ?: MIX
        }
    }
}
