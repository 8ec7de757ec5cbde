/*
 * Fixed log text marking the start of the WithInVisibleStart path with false.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowWithInvisibleStartFalseMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "WithInVisibleStart(false) -> START"
}
