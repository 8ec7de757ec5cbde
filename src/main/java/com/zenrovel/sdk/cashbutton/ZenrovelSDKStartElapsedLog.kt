/*
 * Builds a start log message showing the last execution time, the SDK type name and the
 * isCashButton flag.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKStartElapsedLog : Lambda<String>(0), () -> String {
    /**
     * The values are read from ZenrovelSDK each time invoke runs. trimMargin removes the
     * indentation before each '|'.
     */
    override fun invoke(): String =
        """ZenrovelSDK -> start -> Execute[ElapsedRealtime: ${ZenrovelSDK.startLastExecutionTime}]
            |{ 
            |   sdkType: ${ZenrovelSDK.sdkType.name}, 
            |   isCashButton: ${ZenrovelSDK.isCashButton} 
            |}
            """.trimMargin()
}
