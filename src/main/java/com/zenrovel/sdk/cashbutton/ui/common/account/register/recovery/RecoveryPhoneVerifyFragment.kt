/*
 * Collects a phone number for account recovery and asks the server to send a verification code to
 * it. The screen's text watcher enables the next button only when the trimmed input is 11
 * characters long. Tapping next, or the keyboard's done action while next is enabled, posts the
 * request with a loading dialog shown. On success the phone number and returned verification ID go
 * to the host activity, which then moves on to the code-entry step. On failure an error dialog is
 * shown and focus goes back to the number field.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class RecoveryPhoneVerifyFragment : AppBaseFragment<AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener {

    companion object {
        const val NAME = "RecoveryPhoneVerifyFragment"
        const val CODE = "00000"
        fun createInstance(): RecoveryPhoneVerifyFragment = RecoveryPhoneVerifyFragment()
    }

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    /**
     * The number is read once, before the call, so the values stored on success are the ones that
     * were sent even if the field changes while waiting.
     */
    private fun requestVerifyCode() {
        this.loadingDialog.show()
        val phoneNumber = binding.avtCpArpvfEtPhoneNumber.text.toString()
        ApiVerification.postVerification(
            purpose = VerificationPurposeType.RECOVERY, phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // Both callbacks do nothing unless isAvailable() is true, so a late reply
                    // doesn't touch views or the activity.
                    if (this@RecoveryPhoneVerifyFragment.isAvailable()) {
                        loadingDialog.dismiss()
                        failure.showDialog(parentActivity) {
                            binding.avtCpArpvfEtPhoneNumber.requestFocus()
                        }
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    if (this@RecoveryPhoneVerifyFragment.isAvailable()) {
                        loadingDialog.dismiss()
                        // The phone number and ID are stored before navigating, so the code-entry
                        // step can read them.
                        parentActivity.updatePhoneNumber(phoneNumber = phoneNumber)
                        parentActivity.updateVerificationID(verificationID = success.verificationID)
                        parentActivity.moveRecoveryPhoneVerifyCode(isForward = true)
                    }
                }
            }
        )
    }

    /**
     * Next starts disabled, so a request cannot go out until onTextChanged sees a valid length.
     */
    override fun onCompleteViewBinding() {
        binding.avtCpArpvfEtPhoneNumber.setOnEditorActionListener(this)
        binding.avtCpArpvfEtPhoneNumber.addTextChangedListener(this)
        binding.avtCpArpvfButtonNext.setEnabled(false)
        binding.avtCpArpvfButtonNext.setOnClickListener {
            requestVerifyCode()
        }
        binding.avtCpArpvfIvActionBack.setOnClickListener {
            parentActivity.moveRecovery(isForward = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be an AccountRegisterActivity, or the cast throws. Both lateinit fields
        // are set here, ahead of any click or callback that uses them, and the activity before the
        // dialog that needs it.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(activity = parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // A dismiss failure here is only logged, so it cannot stop teardown.
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if ((actionId == EditorInfo.IME_ACTION_DONE) && (binding.avtCpArpvfButtonNext.isEnabled)) {
            binding.avtCpArpvfButtonNext.performClick()
        }
        // Returning false leaves the action unconsumed, so the keyboard still gets its default
        // handling.
        return false
    }

    override fun onStop() {
        super.onStop()
        try {
            // The dialog is also dismissed on stop, so it doesn't stay over the screen while a
            // request is still running.
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryPhoneVerifyFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    /**
     * TextWatcher Method
     * */
    override fun afterTextChanged(text: Editable?) {
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        @Suppress("NAME_SHADOWING") val text = text.toString()
        // the next button is enabled only for an 11-digit phone number
        if (text.trim { it <= ' ' }.length == 11) {
            binding.avtCpArpvfButtonNext.isEnabled = true
            // The underline colour tracks validity, with one colour for an accepted length and
            // another for any other length.
            binding.avtCpArpvfLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpArpvfButtonNext.isEnabled = false
            binding.avtCpArpvfLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
