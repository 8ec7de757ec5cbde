/*
 * Supplies fixed log text for the actionSuggestion path, returned by a no-argument function
 * object.
 */
package com.zenrovel.sdk.cashbutton

internal object ActionSuggestion : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> actionSuggestion"
    }
}
