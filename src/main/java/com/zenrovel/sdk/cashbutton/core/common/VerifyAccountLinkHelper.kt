/*
 * Decides whether a guest user may go on with an account-bound action or must first be prompted to
 * create an account. verifyAccount reads the stored provider type and either runs the caller's
 * callback or calls showLinkDialog. showLinkDialog builds its message through makeDialogMessage,
 * which picks a string resource for each action type. For cash acquisition, the guest prompt
 * depends on the current cash balance.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity

internal object VerifyAccountLinkHelper {
    private fun makeDialogMessage(activity: Activity, actionType: VerifyAccountActionType): String = when (actionType) {
        VerifyAccountActionType.ACQUIRE_CASH -> {
            // The dialog is reached from verifyAccount only when the balance is already a multiple
            // of 1000, so on that path the value equals the balance: 3000 stays 3000.
            val cashAmount = AppDataStore.Cash.balance / 1000 * 1000 // rounded down to a multiple of 1000
            val cashMessage = activity.getString(R.string.zenrovel_string_verify_account_action_acquire_1000_cash)
            // The amount is filled into the resource template, and the result then passes through
            // getInAppPointName before it is shown.
            val message = String.format(cashMessage, cashAmount)
            getInAppPointName(message)
        }

        VerifyAccountActionType.PICK ->
            activity.getString(R.string.zenrovel_string_verify_account_action_pick)

        VerifyAccountActionType.PURCHASE ->
            activity.getString(R.string.zenrovel_string_verify_account_action_purchase)

        VerifyAccountActionType.BARCODE ->
            activity.getString(R.string.zenrovel_string_verify_account_action_barcode)

        VerifyAccountActionType.BANKING ->
            activity.getString(R.string.zenrovel_string_verify_account_action_banking)

        VerifyAccountActionType.CONTACT_REWARD ->
            activity.getString(R.string.zenrovel_string_verify_account_action_contact_reward)

        VerifyAccountActionType.INVITE_FRIEND ->
            activity.getString(R.string.zenrovel_string_verify_account_action_invite_friend)

        VerifyAccountActionType.INPUT_INVITE_CODE ->
            activity.getString(R.string.zenrovel_string_verify_account_action_invite_input_code)

        VerifyAccountActionType.COPY_INVITE_CODE ->
            activity.getString(R.string.zenrovel_string_verify_account_action_copy_invite_code)
    }

    private fun showLinkDialog(activity: Activity, type: VerifyAccountActionType) {
        // The caller's callback never reaches this dialog, so neither button resumes the original
        // action; the positive button opens registration with false, and cancel does nothing.
        MessageDialogHelper.determine(
            activity = activity,
            message = makeDialogMessage(activity = activity, actionType = type),
            positiveText = R.string.zenrovel_string_button_create,
            negativeText = R.string.zenrovel_string_button_cancel,
            onPositive = { AccountRegisterActivity.start(activity, false) },
            onNegative = {}
        ).show()
    }

    /**
     * Only non-guests, or guests acquiring cash whose balance is not a multiple of 1000, get the
     * callback. A guest with 2500 gets the callback, while a guest with 3000 or 0 gets the dialog.
     */
    fun verifyAccount(activity: Activity, actionType: VerifyAccountActionType, callback: () -> Unit = {}) {
        when (PrefRepository.Account.providerType) {
            UserProviderType.GUEST -> when (actionType) {
                VerifyAccountActionType.ACQUIRE_CASH -> when ((AppDataStore.Cash.balance % 1_000) == 0) {
                    true -> showLinkDialog(activity, actionType)
                    false -> callback()
                }

                else -> showLinkDialog(activity, actionType)
            }

            else -> callback()
        }
    }
}
