/*
 * Lists authorization schemes, each tied to a string value.
 */
package com.zenrovel.cashblock.domain.model.basement.entity

enum class BlockNetworkTokenType(val value: String) {
    BLOCK_BASIC("basic"),
    BLOCK_BEARER("bearer"),
    LINE_NEWS_BASIC("lineNewsBasic"),
    UNDEFINE("none");

    companion object {
        /**
         * Substring checks run case-sensitively in order: "bearer basic" gives BLOCK_BEARER, and
         * "lineNewsBasic" skips BLOCK_BASIC because its capital B fails "basic".
         */
        fun from(value: String) = when {
            value.contains("bearer") -> BLOCK_BEARER
            value.contains("basic") -> BLOCK_BASIC
            value.contains("lineNewsBasic") -> LINE_NEWS_BASIC
            else -> UNDEFINE
        }
    }
}
