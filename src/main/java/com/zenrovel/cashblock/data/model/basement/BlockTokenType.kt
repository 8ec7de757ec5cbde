/*
 * Maps a token scheme string to one of two token kinds.
 */
package com.zenrovel.cashblock.data.model.basement

internal enum class BlockTokenType(val value: String) {

    BASIC("basic"),
    BEARER("bearer");

    companion object {

        /**
         * Only a value starting with lowercase "bearer" gives BEARER; anything else, including
         * "Bearer" or an empty string, gives BASIC.
         */
        fun from(value: String): BlockTokenType {
            return when (value.startsWith(BEARER.value)) {
                true -> BEARER
                false -> BASIC
            }
        }
    }
}
