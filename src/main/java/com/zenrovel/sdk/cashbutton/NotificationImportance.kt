/*
 * Formats the captured Int into a notificationImportance log line, such as "-> 3".
 */
package com.zenrovel.sdk.cashbutton

internal class NotificationImportance(private val value: Int) : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> set notificationImportance -> $value"
    }
}
