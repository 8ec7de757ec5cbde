/*
 * Collects a phone number and enables the Next button only when the trimmed input is exactly 11
 * characters. Next, or the keyboard Done action while Next is enabled, posts a verification
 * request through ApiVerification while a loading dialog is shown. On success it hands the typed
 * number and the returned verificationID to the hosting VerifyPhoneNumberActivity and moves to the
 * code step. On failure it shows the failure dialog and refocuses the input. The host activity and
 * the dialog are captured in onCreate, and the dialog is dismissed again in onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.verify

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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class PhoneNumberInputFragment :
    AppBaseFragment<AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener {

    /**
     * Set in onCreate by casting the host activity; the close button and both request callbacks
     * rely on it.
     */
    private lateinit var parentActivity: VerifyPhoneNumberActivity
    private lateinit var loadingDialog: LoadingDialog
    override fun onCompleteViewBinding() {
        this.binding.avtCpAvpnifEtPhoneNumber.setOnEditorActionListener(this)
        this.binding.avtCpAvpnifEtPhoneNumber.addTextChangedListener(this)
        // Next starts disabled and is only enabled by onTextChanged once the input reaches the
        // required length.
        this.binding.avtCpAvpnifButtonNext.isEnabled = false
        this.binding.avtCpAvpnifButtonNext.setOnClickListener {
            requestVerifyCode()
        }
        this.binding.avtCpAvpnifIvActionClose.setOnClickListener {
            parentActivity.closeActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the fragment is attached to any other activity type.
        parentActivity = activity as VerifyPhoneNumberActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onStop() {
        super.onStop()
        // Dismissal is attempted in both onStop and onDestroy; an exception is logged rather than
        // rethrown, so the lifecycle call still completes.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${error.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${error.message}" }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done only triggers Next while it is enabled, so the 11-character rule also applies to
        // the keyboard path.
        if (actionId == EditorInfo.IME_ACTION_DONE && this.binding.avtCpAvpnifButtonNext.isEnabled) {
            this.binding.avtCpAvpnifButtonNext.performClick()
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // 빈공백제거
        val phoneNumber =
            text.toString().trimStart { it <= ' ' }.trimEnd { it <= ' ' }

        // Characters up to and including space are trimmed from both ends first, so " 01234567890
        // " counts as 11 and enables Next, while "0123456789" (10) disables it and switches the
        // underline color.
        if (phoneNumber.length == 11) {
            this.binding.avtCpAvpnifButtonNext.isEnabled = true
            this.binding.avtCpAvpnifLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            this.binding.avtCpAvpnifButtonNext.isEnabled = false
            this.binding.avtCpAvpnifLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(text: Editable?) {

    }

    private fun requestVerifyCode() {
        this.loadingDialog.show()
        // The number is read at request time and captured by the callback, so the value later
        // stored on the activity is the one that was sent.
        val phoneNumber = this.binding.avtCpAvpnifEtPhoneNumber.text.toString()
        ApiVerification.postVerification(
            purpose = VerificationPurposeType.DEFALUT,
            phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // Returns early when isAvailable() is false, leaving the dialog and the
                    // activity untouched.
                    if (isAvailable().not()) {
                        return
                    }
                    loadingDialog.dismiss()
                    // Once the failure dialog's completion block runs, focus returns to the input
                    // so the number can be corrected.
                    failure.showDialog(activity = parentActivity) {
                        binding.avtCpAvpnifEtPhoneNumber.requestFocus()
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    if (isAvailable().not()) {
                        return
                    }
                    loadingDialog.dismiss()
                    // Number and ID are stored on the activity before navigating, so its getters
                    // return them once the code step is shown; direction true selects the
                    // slide-in-from-right animation.
                    parentActivity.updatePhoneNumber(phoneNumber)
                    parentActivity.updateVerificationID(success.verificationID)
                    parentActivity.movePhoneNumberCode(direction = true)
                }
            }
        )

    }

    companion object {
        /**
         * PhoneNumberInputFragment 고유 코드
         */
        internal const val CODE = "00000"
        internal const val NAME = "PhoneNumberInputFragment"

        fun createInstance(): PhoneNumberInputFragment {
            return PhoneNumberInputFragment()
        }
    }
}
