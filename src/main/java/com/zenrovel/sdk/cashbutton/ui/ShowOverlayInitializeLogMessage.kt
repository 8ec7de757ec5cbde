/*
 * Fixed log text for step C-1, which ShowOverlayInitializeCallback logs before it shows the
 * overlay button.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowOverlayInitializeLogMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "C-1 'overlayButton?.initialize(needButtonAction = false)'"
}
