/*
 * Supplies fixed log text for the preLoad isLoaded step.
 */
package com.zenrovel.sdk.cashbutton

internal object PreLoadIsLoaded : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> preLoad : isLoaded "
    }
}
