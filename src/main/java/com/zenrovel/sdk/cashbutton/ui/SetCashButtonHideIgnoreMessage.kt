/*
 * Fixed log text recording that a setCashButtonHide request was ignored.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object SetCashButtonHideIgnoreMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "setCashButtonHide -> Ignore"
}
