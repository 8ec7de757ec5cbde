/*
 * Offerwall section codes 0 and 1, where from returns INPROGRESS both for 0 and for any code it
 * does not know.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class OfferWallSectionType(val value: Int) {
    INPROGRESS(0),
    COMPLETED(1);

    companion object {
        fun from(value: Int): OfferWallSectionType {
            return values().firstOrNull { it.value == value } ?: INPROGRESS
        }
    }
}
