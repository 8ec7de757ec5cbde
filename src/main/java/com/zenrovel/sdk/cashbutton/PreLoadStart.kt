/*
 * Supplies fixed log text marking the start of preLoad.
 */
package com.zenrovel.sdk.cashbutton

internal object PreLoadStart : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> preLoad"
    }
}
