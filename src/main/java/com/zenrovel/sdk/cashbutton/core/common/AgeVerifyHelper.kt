/*
 * Gates a caller behind age verification: it answers at once when the account is already verified
 * or the position does not require it, and otherwise shows one shared input dialog whose birthday
 * is posted through ApiAccount. After a successful post the verified flag is stored and the
 * callback receives false, while it receives true only when verification is skipped. The dialog
 * instance is kept in this object between calls and cleared when the dialog reports dismissal.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AgeVerifyInputDialog

internal object AgeVerifyHelper {
    const val NAME = "AgeVerifyHelper"

    @SuppressLint("StaticFieldLeak")
    private var ageVerifyInputDialog: AgeVerifyInputDialog? = null
    private var isShow = false

    enum class Position {
        CASH_BUTTON,
        CASH_TICKET,
        BOX,
        ETC
    }

    fun ageVerify(
        activity: Activity,
        position: Position = Position.ETC,
        callback: (isGuest: Boolean) -> Unit
    ) {
        ageVerify(activity, position, callback) {}
    }

    fun ageVerify(
        activity: Activity,
        position: Position = Position.ETC,
        callback: (isGuest: Boolean) -> Unit,
        dismissCallback: () -> Unit = {}
    ) {
        // ETC always requires verification, while the other three positions all follow
        // AppConstants.Account.needAgeVerification.
        val needAge = when (position) {
            Position.CASH_BUTTON -> AppConstants.Account.needAgeVerification
            Position.CASH_TICKET -> AppConstants.Account.needAgeVerification
            Position.BOX -> AppConstants.Account.needAgeVerification
            Position.ETC -> true
        }
        LogTracer.i { "$NAME -> position : $position needAgeVerification : $needAge" }
        if (!PrefRepository.Account.ageVerified) {
            if (!needAge) {
                callback.invoke(true)
            } else {
                // The dialog is built only when none exists, so a second call while one is open
                // reuses it, along with the activity and callbacks captured by the first call.
                ageVerifyInputDialog ?: let {
                    ageVerifyInputDialog = AgeVerifyInputDialog(activity, object : AgeVerifyInputDialog.IPopupAction {
                        override fun onAgeVerify(dialog: AgeVerifyInputDialog, birthDay: String) {
                            saveAgeInfo(activity, birthDay) {
                                dialog.dismiss()
                                callback.invoke(it)
                            }
                        }

                        override fun onDismiss() {
                            // Clearing the field releases the held Activity and lets the next call
                            // create a dialog for its own activity.
                            ageVerifyInputDialog = null
                            dismissCallback.invoke()
                        }
                    })
                }

                ageVerifyInputDialog?.apply {
                    // Showing is skipped when the reused dialog is already visible.
                    if (!isShowing) show()
                }
            }
        } else {
            callback.invoke(false)
        }
    }

    private fun saveAgeInfo(context: Activity, birthDay: String, callback: (isGuest: Boolean) -> Unit) {
        ApiAccount.postUserAge(
            birthDate = birthDay,
            callback = object : IEnvelopeCallback<ResVoid> {
                // On failure only a toast is shown, and this code neither dismisses the dialog nor
                // invokes the callback.
                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showToast(context = context)
                }

                // The flag is stored before the profile update and the ZenviTec init, so both see
                // the account as verified before the caller is told.
                override fun onSuccess(success: ResVoid) {
                    PrefRepository.Account.ageVerified = true
                    Flower.profileUpdate(NAME)
                    ZenviTecHelper.init(context.application)
                    callback.invoke(false)
                }
            }
        )
    }
}
