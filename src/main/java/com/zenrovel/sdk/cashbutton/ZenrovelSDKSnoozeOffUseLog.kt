/*
 * Supplies the log text for the snooze-off "use" step.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKSnoozeOffUseLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "ZenrovelSDK -> setCashButtonSnoozeOff -> use"
}
