/*
 * Fixed log text B-0, returned unchanged on every invoke.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowB0Message : Lambda<String>(0), () -> String {
    override fun invoke(): String = "B-0"
}
