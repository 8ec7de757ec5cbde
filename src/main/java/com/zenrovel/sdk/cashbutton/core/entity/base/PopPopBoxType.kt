/*
 * Integer codes for box states, where from returns the first declared match, so code 0 gives
 * BOX_NON_INITIALIZED rather than BOX_READY, and BOX_READY only comes back for unknown codes.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class PopPopBoxType(val value: Int) {
    BOX_NON_INITIALIZED(0),
    BOX_READY(0),
    BOX_WELCOME(1),
    BOX(2),
    BOX_OPEN_COMPLETE(3),
    ;

    fun equals(other: Int): Boolean {
        return this.value == other
    }

    companion object {
        const val NAME = "parcel:pop_pop_box_type"
        fun from(value: Int): PopPopBoxType {
            return values().firstOrNull { it.value == value } ?: BOX_READY
        }
    }

}
