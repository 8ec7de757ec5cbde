/*
 * Shows the account lobby. It sets the description and recovery texts through getInAppPointName,
 * and wires the close, join and recovery buttons to AccountRegisterActivity, which performs all
 * navigation. It creates a LoadingDialog on the host and dismisses it when the fragment stops or
 * is destroyed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register

import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRegisterFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

class AccountRegisterFragment : AppBaseFragment<AvtcbLyAccountRegisterFragmentBinding>() {
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must be hosted by AccountRegisterActivity, because any other host makes
        // this cast throw. The loading dialog is built on that same host.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCompleteViewBinding() {
        binding.avtCpArfTvActionClose.text = this.getString(R.string.zenrovel_string_account_main_description).run {
            this.getInAppPointName()
        }

        binding.avtCpArfTvRecovery.text = this.getString(R.string.zenrovel_string_account_recovery).run {
            this.getInAppPointName()
        }

        binding.avtCpArfIvActionClose.setOnClickListener {
            parentActivity.closeActivity()
        }
        binding.avtCpArfButtonJoin.setOnClickListener {
            // Join starts at phone verification with a forward slide, and recovery starts at the
            // recovery code step. Each activity method resets the other flow's counter.
            parentActivity.moveJoinPhoneVerity(isForward = true)
        }
        binding.avtCpArfButtonRecovery.setOnClickListener {
            parentActivity.moveRecovery(isForward = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissal runs in both onStop and onDestroy, so it can run on a dialog that is already
        // dismissed. Any exception is caught and logged so the rest of teardown still proceeds.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "AccountRegisterFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "AccountRegisterFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "AccountRegisterFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "AccountRegisterFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    companion object {
        const val NAME = "AccountRegisterFragment"
        const val CODE = "00000"

        fun createInstance() = AccountRegisterFragment()
    }
}
