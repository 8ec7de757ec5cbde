/*
 * Supplies the log text written when snooze-off is set.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKSnoozeOffLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "ZenrovelSDK -> setCashButtonSnoozeOff"
}
