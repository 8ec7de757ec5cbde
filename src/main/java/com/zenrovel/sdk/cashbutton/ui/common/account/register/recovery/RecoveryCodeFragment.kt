/*
 * Collects a recovery code and exchanges it for an access token through
 * ApiAccount.putLoginByRecovery, then loads the profile and closes the host
 * AccountRegisterActivity. onCreate must run first because it sets parentActivity and
 * loadingDialog, which the later handlers use. Typing sets the button state through onTextChanged.
 * The Next button and the IME Done action both lead to the same length checks and request in
 * requestLoginByRecovery. Each asynchronous callback checks isAvailable before touching views, so
 * results that arrive after the fragment is gone are dropped.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

/**
 * Acts as its own click, text and editor listener; onCompleteViewBinding registers it.
 */
internal class RecoveryCodeFragment : AppBaseFragment<AvtcbLyAccountRecoveryCodeFragmentBinding>(),
    View.OnClickListener,
    TextWatcher,
    TextView.OnEditorActionListener {

    lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    private fun requestLoginByRecovery() {
        val code = binding.avtCpArcfEtCode.text.toString()
        if (code.isEmpty()) {
            MessageDialogHelper.confirm(
                parentActivity,
                R.string.avayte_string_account_recovery_code_valid_message
            ) {
                binding.avtCpArcfEtCode.requestFocus()
            }.show()
            return
        }
        // An empty code and a code shorter than six characters show the same message and move
        // focus back to the field, and nothing is sent.
        if (code.length < 6) {
            MessageDialogHelper.confirm(
                parentActivity,
                R.string.avayte_string_account_recovery_code_valid_message
            ) {
                binding.avtCpArcfEtCode.requestFocus()
            }.show()
            return
        }
        // On success the dialog stays up; only failure, onStop, onDestroy or the delayed step in
        // requestRecoveryComplete dismiss it.
        loadingDialog.show()
        ApiAccount.putLoginByRecovery(code, object : IEnvelopeCallback<ResUserLogin> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable().not()) return
                loadingDialog.dismiss()
                failure.showDialog(parentActivity)
            }

            override fun onSuccess(success: ResUserLogin) {
                if (isAvailable().not()) return
                // Locking the inputs keeps the code from being sent again while the profile loads.
                binding.avtCpArcfButtonNext.isEnabled = false
                binding.avtCpArcfButtonLost.isEnabled = false
                binding.avtCpArcfEtCode.isEnabled = false
                // The token is stored before getProfile is called. The profile callback ignores
                // both of its arguments, so completion runs whatever the profile result is.
                PrefRepository.Account.accessToken = success.accessToken
                AppDataStore.Account.getProfile { _, _ ->
                    requestRecoveryComplete()
                }
            }
        })
    }

    internal fun requestRecoveryComplete() {
        if (isAvailable().not()) return
        // Reports the sign-up event under NAME, then keeps the loading dialog up for 3000 ms
        // before showing the snackbar, whose callback closes the activity.
        Flower.signUp(NAME)
        loadingDialog.show()
        parentActivity.postMainLooper(3000L) {
            if (isAvailable().not()) return@postMainLooper
            loadingDialog.dismiss()
            parentActivity.showSnackBar(R.string.zenrovel_string_account_recovery_complete_message) {
                parentActivity.closeActivity()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_arcf_button_next -> {
                requestLoginByRecovery()
            }

            R.id.avt_cp_arcf_button_lost -> {
                parentActivity.moveRecoveryPhoneVerify(true)
            }
        }
    }

    override fun onCompleteViewBinding() {
        // @ Text
        binding.avtCpArcfTvCode.text = getString(R.string.zenrovel_string_account_recovery_description)
            .getInAppPointName()
        // @ EventListener
        binding.avtCpArcfIvActionBack.setOnClickListener {
            parentActivity.moveLobby(false)
        }
        // The listeners are attached before the prefill below, so setText fires onTextChanged and
        // the buttons match the prefilled code.
        binding.avtCpArcfEtCode.setOnEditorActionListener(this)
        binding.avtCpArcfEtCode.addTextChangedListener(this)
        // @ click listener
        binding.avtCpArcfButtonNext.setOnClickListener(this)
        binding.avtCpArcfButtonLost.setOnClickListener(this)
        // @ prefill recovery code
        if (parentActivity.recoveryCode.isNotEmpty()) {
            binding.avtCpArcfEtCode.setText(parentActivity.recoveryCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AccountRegisterActivity).also {
            parentActivity = it
            loadingDialog = LoadingDialog(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dismiss is wrapped so that a failing dismiss during teardown is only logged; onStop
        // uses the same guard.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onEditorAction(v: TextView?, action: Int, keyEvent: KeyEvent?): Boolean {
        when (action) {
            EditorInfo.IME_ACTION_DONE -> {
                // Done only submits while Next is enabled, so the keyboard path keeps the
                // six-character rule. Returning false leaves the event unconsumed.
                if (binding.avtCpArcfButtonNext.isEnabled) {
                    binding.avtCpArcfButtonNext.performClick()
                }
            }
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
        // Trims characters up to and including a space before counting. For example, "abc123" has
        // six characters, which enables Next and disables Lost. "abc12 " trims to five characters,
        // which disables Next and enables Lost.
        when (str.toString().trim { it <= ' ' }.length >= 6) {
            true -> {
                binding.avtCpArcfButtonNext.isEnabled = true
                binding.avtCpArcfButtonLost.isEnabled = false
            }

            false -> {
                binding.avtCpArcfButtonNext.isEnabled = false
                binding.avtCpArcfButtonLost.isEnabled = true
            }
        }
    }

    /**
     * Only onTextChanged drives the button state, so the other two TextWatcher callbacks are left
     * empty.
     */
    override fun beforeTextChanged(str: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    companion object {
        const val NAME = "RecoveryCodeFragment"
        const val CODE = "00000"
        fun createInstance(): RecoveryCodeFragment = RecoveryCodeFragment()
    }

}
