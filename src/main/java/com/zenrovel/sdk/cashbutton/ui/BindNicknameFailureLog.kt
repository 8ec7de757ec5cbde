/*
 * Formats one log line for an exception raised while binding the nickname, using the exception's
 * string form.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class BindNicknameFailureLog(
    private val e: Exception,
) : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> bindNickname::exception $e"
    }

}
