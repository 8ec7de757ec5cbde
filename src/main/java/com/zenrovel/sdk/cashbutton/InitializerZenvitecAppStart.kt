package com.zenrovel.sdk.cashbutton

/**
 * Fixed log text written just before ZenviTec is initialized at app start.
 */
internal object InitializerZenvitecAppStart : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> initializer -> Zenvitec# appStartSynchronization"
    }
}
