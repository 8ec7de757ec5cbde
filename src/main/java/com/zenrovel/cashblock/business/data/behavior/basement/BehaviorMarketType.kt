/*
 * Maps a market string to a store type, falling back to GOOGLE when it is null.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

enum class BehaviorMarketType(val value: String) {
    GOOGLE("googleplay"), ONESTORE("onestore");

    companion object {
        fun from(value: String?): BehaviorMarketType {
            value ?: return GOOGLE
            // The match is a case-sensitive substring test, so "onestore-kr" gives ONESTORE but
            // "OneStore" gives GOOGLE.
            return if (value.contains(other = "onestore")) ONESTORE else GOOGLE
        }
    }
}
