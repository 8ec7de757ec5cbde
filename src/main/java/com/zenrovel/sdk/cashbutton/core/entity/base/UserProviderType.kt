/*
 * Account provider keys matched ignoring case, where from returns GUEST for unknown keys, so a
 * provider that is not listed, such as "apple", reads as GUEST.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class UserProviderType(val value: String) {
    GUEST("guest"),
    DIRECT("direct"),
    KAKAO("kakao"),
    RECOVERY("recovery");

    fun equals(other: String): Boolean {
        return this.value.equals(other, ignoreCase = true)
    }

    companion object {
        fun from(value: String): UserProviderType {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: GUEST
        }
    }
}
