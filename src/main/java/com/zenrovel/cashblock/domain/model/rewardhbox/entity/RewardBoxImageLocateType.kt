/*
 * Maps text codes to the three image locate types.
 */
package com.zenrovel.cashblock.domain.model.rewardhbox.entity

import java.util.Locale

enum class RewardBoxImageLocateType(val code: String) {
    OPEN("OPEN"),
    TOUCH("TOUCH"),
    CLOSE("CLOSE");

    companion object {
        /**
         * Compares codes case-insensitively, returning the first matching entry or null; "touch"
         * gives TOUCH.
         */
        fun of(code: String): RewardBoxImageLocateType? {
            entries.forEach {
                if (it.code.lowercase(Locale.ROOT) == code.lowercase(Locale.ROOT)) {
                    return it
                }
            }
            return null
        }
    }
}
