/*
 * Maps error code strings to error kinds while ignoring case, so "UNAUTHORIZED" and "unauthorized"
 * both give UNAUTHORIZED, and any code that is not listed resolves to NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class ServerErrorType(val value: String) {
    NONE(""),
    UNAUTHORIZED("unauthorized"),
    INVALID_PARAMETER("invalidparameter"),
    NOT_EXISTS_USER("err_not_exists_user"),
    NOT_SUPPORT_PROVIDER("err_not_support_provider"),
    FAIL_INQUIRY_PROVIDER_USER("err_fail_inquiry_provider_user"),
    DORMANCY_USER("err_dormancy_user"),
    BLOCKED_USER("err_blocked_user"),
    WITHDRAW_USER("err_withdraw_user"),
    FAIL_LOGIN("err_fail_login");

    /**
     * Ignores case just like from, but as an overload with a String parameter it is not called by
     * ==, so write type.equals(code) to use it.
     */
    fun equals(other: String): Boolean {
        return this.value.equals(other, ignoreCase = true)
    }

    companion object {
        fun from(value: String): ServerErrorType {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
        }
    }
}
