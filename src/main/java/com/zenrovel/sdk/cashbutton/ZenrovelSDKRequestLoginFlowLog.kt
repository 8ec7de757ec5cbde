/*
 * Supplies the log text written when the login flow request starts.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKRequestLoginFlowLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "ZenrovelSDK -> requestLoginFlow::start "
}
