package com.zenrovel.sdk.cashbutton.ui.common.more

import com.applovin.impl.adview.x_2
import kotlin.jvm.internal.Lambda

internal class ReceiveFlowerExceptionLog(
    private val e: Exception
) : Lambda<String>(0), () -> String {
    /**
     * Hands the exception and the opening-brace prefix to x_2.i, which returns the text.
     */
    override fun invoke(): String =
        x_2.i(e, StringBuilder("MoreMainFragment -> receiveFlowerObserver -> Exception { "))
}
