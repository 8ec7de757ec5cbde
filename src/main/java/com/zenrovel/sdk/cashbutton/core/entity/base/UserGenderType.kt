/*
 * Single-letter gender codes matched ignoring case, where from falls back to NONE for unknown
 * letters such as "Z".
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class UserGenderType(val value: String) {
    NONE("X"),
    MALE("M"),
    FEMALE("F");

    fun equals(other: String): Boolean {
        return this.value.equals(other, ignoreCase = true)
    }

    /**
     * Gives a Korean display label for MALE and FEMALE, while NONE takes the else branch and
     * yields an empty string.
     */
    fun toNameValue(): String {
        return when {
            this.value.equals(MALE.value, ignoreCase = true) -> "남"
            this.value.equals(FEMALE.value, ignoreCase = true) -> "여"
            else -> ""
        }
    }

    companion object {
        fun from(value: String): UserGenderType {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
        }
    }
}
