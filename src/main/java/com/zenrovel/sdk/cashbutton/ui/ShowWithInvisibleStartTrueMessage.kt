/*
 * Fixed log text marking the start of the WithInVisibleStart path with true.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowWithInvisibleStartTrueMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "WithInVisibleStart(true) -> START"
}
