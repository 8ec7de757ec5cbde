/*
 * Formats the log text for the Exception caught in ActivityResumeCallback. A null message prints
 * as null.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal class ResumeExceptionMessage(private val e: Exception) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "ActivityEventCallbacks -> onResumed -> Exception { ${e.message} }"
}
