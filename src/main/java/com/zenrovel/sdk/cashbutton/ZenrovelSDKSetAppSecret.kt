/*
 * Stores the given string as ZenrovelSDK.appSecret without any check.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKSetAppSecret : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        ZenrovelSDK.appSecret = it
    }
}
