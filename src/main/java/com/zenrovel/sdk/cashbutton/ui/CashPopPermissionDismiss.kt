/*
 * Callback that clears the layout's cashPopPermissionDialog reference to null when invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal class CashPopPermissionDismiss(private val layout: CashButtonLayout) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        layout.cashPopPermissionDialog = null
    }
}
