package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKStartDebounceLog : Lambda<String>(0), () -> String {
    /**
     * Reads ZenrovelSDK state at call time; trimMargin strips up to each '|' and keeps the first
     * line.
     */
    override fun invoke(): String =
        """ZenrovelSDK -> start -> Execute - Debounce -> break
                |{ 
                |   sdkType: ${ZenrovelSDK.sdkType.name}, 
                |   isCashButton: ${ZenrovelSDK.isCashButton} 
                |}
                """.trimMargin()
}
