/*
 * Supplies fixed text saying the floating button was not found during hide.
 */
package com.zenrovel.sdk.cashbutton

internal object HideFloatingButtonNotFound : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> hide -> FloatingButton Not Found"
    }
}
