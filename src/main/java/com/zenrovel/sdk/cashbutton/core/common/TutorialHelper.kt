/*
 * Decides whether the tutorial dialog is shown and reports the outcome through a callback. check
 * shows TutorialDialog only when hasTutorial is true and calls back with true once the dialog is
 * dismissed; otherwise it calls back with false at once.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.TutorialDialog

object TutorialHelper {
    const val NAME = "TutorialHelper"
    fun check(activity: Activity, callback: (finish: Boolean) -> Unit) {

        if (!hasTutorial) {
            callback.invoke(false)
        } else {
            val dialog = TutorialDialog(activity)
            dialog.setDismissCallBack(object : TutorialDialog.DismissCallback {
                override fun onDismiss() {
                    callback.invoke(true)
                }
            })
            dialog.show()
        }
    }

    /**
     * The checks run in order: the setting switch, then the coin balance, then the first-run flag.
     * Reading this property has a side effect: with a balance of 0 or less it clears
     * PrefRepository.Tutorial.isFirst, so the tutorial stays off even after the balance becomes
     * positive.
     */
    val hasTutorial: Boolean
        get() {
            if (!AppConstants.Setting.Tutorial.use) {
                LogTracer.i { "${NAME} -> !hasTutorial -> !AppConstants.Setting.Tutorial.use" }
                return false
            }
            if (AppDataStore.Coin.balance <= 0) {
                LogTracer.i { "${NAME} -> !hasTutorial -> AppDataStore.Coin.balance(${AppDataStore.Coin.balance})<= 0" }
                PrefRepository.Tutorial.isFirst = false
                return false
            }
            if (PrefRepository.Tutorial.isFirst) {
                return true
            }
            LogTracer.i { "${NAME} -> !hasTutorial -> !PrefRepository.Tutorial.isFirst" }
            return false
        }
}
