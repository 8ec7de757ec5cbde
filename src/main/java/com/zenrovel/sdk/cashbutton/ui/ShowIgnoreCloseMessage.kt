/*
 * Fixed log text recording that setCashButtonShow was ignored while isCloseCashButton is true.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowIgnoreCloseMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "setCashButtonShow -> Ignore Action 'isCloseCashButton is true'"
}
