/*
 * Holds a single OAuth provider key matched ignoring case, so from returns KAKAO for every input,
 * since KAKAO is both the only entry and the fallback.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class OAuthProviderType(val value: String) {
    KAKAO("kakao");

    fun equals(other: String): Boolean {
        return this.value.equals(other, ignoreCase = true)
    }

    companion object {
        fun from(value: String): OAuthProviderType {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: KAKAO
        }
    }
}
