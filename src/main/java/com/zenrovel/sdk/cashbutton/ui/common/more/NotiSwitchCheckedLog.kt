/*
 * Formats the two flags given to the cash-pop switch handler, plus both stored notification-bar
 * prefs, into a bracketed multi-line log message.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.jvm.internal.Lambda

internal class NotiSwitchCheckedLog(
    private val isNotibarSwitchOn: Boolean,
    private val isNotibarAllow: Boolean
) : Lambda<String>(0), () -> String {
    /**
     * The prefs are read at invoke time, so they show the state when the message is built.
     */
    override fun invoke(): String = """
                        MoreMainFragment -> CashPop-checked -> checkAllowNotificationToCashPop [
                            isNotibarSwitchOn: $isNotibarSwitchOn,
                            isNotibarAllow: $isNotibarAllow,
                            allowNotificationBar: ${PrefRepository.Account.allowNotificationBar},
                            allowCashPopNotificationBar: ${PrefRepository.Account.allowCashPopNotificationBar}
                        ]
                    """.trimIndent()
}
