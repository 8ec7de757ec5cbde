/*
 * Fixed log text for step A-1, naming the overlayButton isInitialized check.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowOverlayCheckMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "A-1 'overlayButton?.isInitialized'"
}
