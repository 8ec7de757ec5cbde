/*
 * Supplies a fixed message for an unauthenticated failure that leads to the login dialog.
 */
package com.zenrovel.sdk.cashbutton

import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKLoginFailureLog : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "ZenrovelSDK -> requestLoginFlow::onFailure {\n    UNAUTHENTICATED -> LOGIN_TYPE1 -> 'show cashmore(button-channeling) dialog'\n}"
}
