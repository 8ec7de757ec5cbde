/*
 * Maps one-letter gender codes to two values, ignoring case.
 */
package com.zenrovel.cashblock.domain.model.user.entity

enum class UserGender(val value: String) {
    MALE("M"), FEMALE("F");

    fun equals(other: String): Boolean = this.value.equals(other, ignoreCase = true)

    companion object {
        fun from(value: String): UserGender {
            // Unmatched input, including an empty string, falls back to MALE, while "f" gives
            // FEMALE.
            return entries.find { it.value.equals(value, ignoreCase = true) } ?: MALE
        }
    }
}
