/*
 * Numbers a campaign's required action; from maps unknown numbers, such as 9, to NONE rather than
 * failing.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

/**
 * What an offerwall campaign asks the user to do, as the server numbers it.
 */
enum class OfwProductType(val value: Int) {
    NONE(0),
    INSTALL(1),
    EXECUTE(2),
    ACTION(3);

    companion object {
        fun from(value: Int): OfwProductType = values().firstOrNull { it.value == value } ?: NONE
    }
}
