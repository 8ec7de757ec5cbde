package com.zenrovel.sdk.cashbutton

internal class PreLoadStatus(private val sdk: ZenrovelSDK) : () -> String {
    override fun invoke(): String {
        // isInitialized comes from ZenrovelSDK itself, while sdkType comes from the passed instance.
        return """
                ZenrovelSDK -> isInitialized {
                    isInitialized: ${ZenrovelSDK.isInitialized},
                    initSDKType: ${sdk.sdkType}
                }
                """.trimIndent()
    }
}
