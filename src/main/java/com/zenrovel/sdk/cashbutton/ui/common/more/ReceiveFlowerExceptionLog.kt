package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal class ReceiveFlowerExceptionLog(
    private val e: Exception
) : Lambda<String>(0), () -> String {
    /**
     * The opening-brace prefix, the exception and the closing brace.
     */
    override fun invoke(): String =
        StringBuilder("MoreMainFragment -> receiveFlowerObserver -> Exception { ").append(e).append(" }").toString()
}
