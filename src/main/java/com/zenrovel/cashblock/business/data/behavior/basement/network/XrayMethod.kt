/*
 * Maps HTTP verbs to integer codes and names; both lookups return NONE (code -1) when nothing
 * matches, so they never return null.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

enum class XrayMethod(val code: Int, val value: String) {
    NONE(code = -1, value = "NONE"),
    GET(code = 0, value = "GET"),
    POST(code = 1, value = "POST"),
    PUT(code = 2, value = "PUT"),
    DELETE(code = 3, value = "DELETE");

    companion object {
        fun of(code: Int): XrayMethod = values().firstOrNull { it.code == code } ?: NONE

        fun of(value: String): XrayMethod = values().firstOrNull { it.value == value } ?: NONE
    }
}
