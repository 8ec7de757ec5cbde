/*
 * Handles the choices made in the cash-box guide popup on behalf of a CashButtonLayout. Each
 * action type is logged first. Only LANDING has an effect: it opens a notification-setting popup
 * over the layout's activity, and every other type is ignored.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.CashBoxGuidePopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.NotificationSettingPopupDialog

internal class CashBoxGuideAction(
    private val layout: CashButtonLayout,
) : CashBoxGuidePopupDialog.IPopupAction {
    override fun onAction(actionType: CashBoxGuidePopupDialog.PopupActionType) {
        LogTracer.e {
            """
                        CashButtonLayout -> CashBoxGuidePopupDialog::onAction {
                            actionType: ${actionType.name}
                        }
                        """.trimIndent()
        }

        when (actionType) {
            CashBoxGuidePopupDialog.PopupActionType.LANDING -> {
                // The new dialog is stored on the layout before show(), so the layout keeps a
                // reference to it. The dialog's own callback ignores every action.
                layout.notificationSettingPopupDialog = NotificationSettingPopupDialog(
                    layout.activity,
                    object : NotificationSettingPopupDialog.IPopupAction {
                        override fun onAction(actionType: NotificationSettingPopupDialog.PopupActionType) {}
                    },
                )
                layout.notificationSettingPopupDialog?.show()
            }

            else -> {}
        }
    }
}
