/*
 * Constant log message for the cash-update action reaching the flower receiver observer.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal object ReceiveFlowerCashUpdateLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "MoreMainFragment -> receiveFlowerObserver -> ACTION_NAME_CASH_UPDATE"
}
