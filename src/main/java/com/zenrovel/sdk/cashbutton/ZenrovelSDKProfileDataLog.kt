/*
 * Supplies the log text used when profile user data is cleared.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKProfileDataLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "Change Profile clear userData"
}
