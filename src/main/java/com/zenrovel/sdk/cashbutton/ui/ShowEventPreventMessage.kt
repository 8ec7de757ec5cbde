/*
 * Fixed log text recording that setCashButtonShow was ignored because of event prevention.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object ShowEventPreventMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "setCashButtonShow -> Ignore 'event prevent'"
}
