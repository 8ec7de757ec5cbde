/*
 * Supplies a constant log message, returned unchanged every time the lambda is invoked.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal object CashPopNotCheckedLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "MoreMainFragment -> checkPermissionCashPop !checked"
}
