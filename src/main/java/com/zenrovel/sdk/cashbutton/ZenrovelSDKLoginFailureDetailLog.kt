/*
 * Builds a multi-line failure message that includes the name of the given login status type.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import kotlin.jvm.internal.Lambda

/**
 * Holding the type lets the text be built only when invoke is called.
 */
internal class ZenrovelSDKLoginFailureDetailLog(
    private val failureType: FlowLogin.FlowLoginStatusType
) : Lambda<String>(0), () -> String {
    override fun invoke(): String = """
                        ZenrovelSDK -> requestLoginFlow::onFailure {
                            failureType: ${failureType.name}
                        }
                        """.trimIndent()
}
