/*
 * Formats the captured Boolean into an isLoginVerify log line; for example, true ends the text
 * with "-> true".
 */
package com.zenrovel.sdk.cashbutton

internal class IsLoginVerify(private val value: Boolean) : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> isLoginVerify -> $value"
    }
}
