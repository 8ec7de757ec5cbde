/*
 * Constant log message with no state, returned unchanged on every invocation.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal object ViewBindNotificationLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "MoreMainFragment -> viewBindNotification()"
}
