/*
 * Supplies fixed log text for the preLoad AppPopups synchronization step.
 */
package com.zenrovel.sdk.cashbutton

internal object PreLoadAppPopupsSync : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> preLoad -> AppPopups synchronization"
    }
}
