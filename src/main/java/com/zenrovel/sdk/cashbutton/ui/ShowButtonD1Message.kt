/*
 * Fixed log text for step D-1, naming button.show with forceShow false.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowButtonD1Message : Lambda<String>(0), () -> String {
    override fun invoke(): String = "D-1 'button.show(forceShow = false)'"
}
