/*
 * Fixed log text for step A-2, naming overlayButton show with forceShow true.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowOverlayForceShowMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "A-2 'overlayButton?.show(forceShow = true)'"
}
