/*
 * Fixed log text for step C-2, which ShowOverlayShowCallback logs before it posts the view state.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowOverlayShowLogMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "C-2 'overlayButton?.show(forceShow = true)'"
}
