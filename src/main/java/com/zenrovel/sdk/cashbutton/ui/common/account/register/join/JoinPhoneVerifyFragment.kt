/*
 * Collects a phone number during account registration and requests a verification code for it. The
 * fragment is its own text watcher and editor-action listener for the number field. Typing enables
 * the Next button only when the trimmed input is exactly 11 characters, and the Done key forwards
 * to that button. A successful request hands the number and the returned verification ID to the
 * host AccountRegisterActivity, which then moves to the code-entry step. A failed request shows an
 * error dialog and returns focus to the field. A loading dialog covers the request and is
 * dismissed on stop and on destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinPhoneVerifyFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

class JoinPhoneVerifyFragment : AppBaseFragment<AvtcbLyAccountJoinPhoneVerifyFragmentBinding>(),
    TextWatcher, TextView.OnEditorActionListener {

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the fragment to be hosted by AccountRegisterActivity; any other host
        // throws ClassCastException here.
        this.parentActivity = activity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onStop() {
        super.onStop()
        // Exceptions from dismiss are logged rather than rethrown, so the lifecycle callback still
        // completes.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinPhoneVerifyFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onCompleteViewBinding() {
        this.binding.avtCpAjpvfEtPhoneNumber.setOnEditorActionListener(this)
        this.binding.avtCpAjpvfEtPhoneNumber.addTextChangedListener(this)
        // The button starts disabled and stays so until onTextChanged sees an 11-character value.
        this.binding.avtCpAjpvfButtonNext.isEnabled = false
        this.binding.avtCpAjpvfButtonNext.setOnClickListener { this.requestVerifyCode() }
        this.binding.avtCpAjpvfIvActionBack.setOnClickListener { this.parentActivity.moveLobby(false) }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done only clicks Next while it is enabled, so a short number is ignored. Returning false
        // leaves the default IME handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE && this.binding.avtCpAjpvfButtonNext.isEnabled) {
            this.binding.avtCpAjpvfButtonNext.performClick()
        }
        return false
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // trims control characters and spaces (code <= ' ')
        val phoneNumber = sequence.toString().trim { it <= ' ' }
        when (phoneNumber.length) {
            11 -> {
                this.binding.avtCpAjpvfButtonNext.isEnabled = true
                this.binding.avtCpAjpvfLineVerify.setBackgroundColor(Color.parseColor("#212121"))
            }
            else -> {
                this.binding.avtCpAjpvfButtonNext.isEnabled = false
                this.binding.avtCpAjpvfLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            }
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit

    private fun requestVerifyCode() {
        this.loadingDialog.show()
        // This reads the raw field text, not the trimmed value that onTextChanged measured.
        val phoneNumber = this.binding.avtCpAjpvfEtPhoneNumber.text.toString()
        ApiVerification.postVerification(
            VerificationPurposeType.DEFALUT,
            phoneNumber,
            object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // Each callback updates the dialog, views and activity only when isAvailable()
                    // returns true, because the response may arrive after the screen has moved on.
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        failure.showDialog(parentActivity) {
                            binding.avtCpAjpvfEtPhoneNumber.requestFocus()
                        }
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        // The number and verification ID are stored on the activity before
                        // navigating, so the code-entry step can use both.
                        parentActivity.updatePhoneNumber(phoneNumber)
                        parentActivity.updateVerificationID(success.verificationID)
                        parentActivity.moveJoinPhoneVerifyCode(true)
                    }
                }
            }
        )
    }

    companion object {
        const val NAME = "JoinPhoneVerifyFragment"
        const val CODE = "00000"
        fun createInstance() = JoinPhoneVerifyFragment()
    }
}
