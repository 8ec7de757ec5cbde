/*
 * Supplies log text for the snooze-off path when the notification permission check does not allow
 * it.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKSnoozeOffDenyLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "ZenrovelSDK -> setCashButtonSnoozeOff -> use -> checkAllowPostNotifyPermission -> is not allow"
}
