/*
 * Shows the queued app popups one after another. requestPopups removes the head of
 * AppDataStore.AppPopups.popupQueues and shows it in a PopupDialog, and dismissing that dialog
 * calls requestPopups again for the next entry.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.widget.dialog.PopupDialog

internal object PopupDialogHelper {
    /**
     * With an empty queue the callback runs at once. If poll still finds nothing, no dialog is
     * shown and the callback is not run.
     */
    fun requestPopups(activity: Activity, callback: () -> Unit = {}) {
        if (hasAppPopups) {
            AppDataStore.AppPopups.popupQueues.poll()?.let { entity ->
                makeShowPopup(activity, entity, callback)
            }
        } else {
            callback.invoke()
        }
    }

    private fun makeShowPopup(context: Activity, entity: PopupItemEntity, callback: () -> Unit) {
        PopupDialog.createDialog(
            context,
            PopupItemEntity(entity.popupID, entity.title, entity.imageUrl, entity.landing, entity.landingDetail, entity.displayType),
            object : PopupDialog.IPopupAction {
                // The caller's callback runs after every action, including after the next popup
                // has been requested on DISMISS. Later popups in the chain get an empty callback.
                override fun onAction(actionType: PopupDialog.PopupActionType) {
                    when (actionType) {
                        PopupDialog.PopupActionType.LANDING -> LandingHelper.requestLanding(entity.landing, entity.landingDetail)
                        PopupDialog.PopupActionType.DISMISS -> requestPopups(context)
                        else -> {
                        }
                    }
                    callback.invoke()
                }
            }
        ) { dialog ->
            dialog?.show()
        }
    }

    val hasAppPopups: Boolean
        get() = AppDataStore.AppPopups.popupQueues.size > 0
}
