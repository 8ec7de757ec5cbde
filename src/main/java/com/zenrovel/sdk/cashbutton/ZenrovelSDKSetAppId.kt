/*
 * Stores the given string as ZenrovelSDK.appID without any check.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKSetAppId : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        ZenrovelSDK.appID = it
    }
}
