/*
 * Collects a new phone number for a profile update and requests a verification code for it. The
 * Next button is enabled only while the trimmed input is exactly 11 characters long, and the
 * keyboard's Done key triggers it under the same condition. A number equal to the one stored in
 * PrefRepository is rejected locally, without a network call. Otherwise
 * ApiVerification.postVerification is called with the PROFILE_UPDATE purpose. Its returned
 * verificationID, together with the number, is handed to ProfilePhoneAuthCodeActivity, and this
 * screen stays open underneath.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PhoneNumberParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfilePhoneAuthActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ProfilePhoneAuthActivity : AppBaseActivity<AvtcbLyProfilePhoneAuthActivityBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {
    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * Next is the only clickable view wired to this listener.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.avt_cp_ppaa_button_next) {
            requestVerifyCode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpPpaaHeader.actionBack {
            finish()
        }
        // Disabled until onTextChanged sees an 11-character value.
        binding.avtCpPpaaButtonNext.isEnabled = false
        binding.avtCpPpaaButtonNext.setOnClickListener(this)
        binding.avtCpPpaaEtPhoneNumber.setOnEditorActionListener(this)
        binding.avtCpPpaaEtPhoneNumber.addTextChangedListener(this)
    }

    /**
     * Done acts as a Next tap only while Next is enabled. Returning false keeps the editor's
     * default Done behavior.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.avtCpPpaaButtonNext.isEnabled) {
            binding.avtCpPpaaButtonNext.performClick()
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Only the trimmed length is checked. For example, 11 characters enable Next with a #212121
     * underline, while 10 or 12 disable it and set the underline to #FF213D.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString().trim { it <= ' ' }.length == 11) {
            binding.avtCpPpaaButtonNext.isEnabled = true
            binding.avtCpPpaaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpPpaaButtonNext.isEnabled = false
            binding.avtCpPpaaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private fun requestVerifyCode() {
        // The raw field text is used here, not the trimmed value that enabled the button.
        val phoneNumber = binding.avtCpPpaaEtPhoneNumber.text.toString()
        // Matching the stored account number shows a dialog, then empties the field and refocuses
        // it. Emptying it triggers onTextChanged, which disables Next again.
        if (phoneNumber == PrefRepository.Account.phoneNumber) {
            MessageDialogHelper.confirm(this, R.string.zenrovel_string_this_cell_phone_number_is_already_in_use) {
                binding.avtCpPpaaEtPhoneNumber.setText("")
                binding.avtCpPpaaEtPhoneNumber.requestFocus()
            }.show()
        } else {
            loadingDialog.show()
            // The loading dialog is dismissed in both callbacks. On failure the server's message
            // is shown and focus returns to the phone field.
            ApiVerification.postVerification(VerificationPurposeType.PROFILE_UPDATE, phoneNumber, object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@ProfilePhoneAuthActivity) {
                        binding.avtCpPpaaEtPhoneNumber.requestFocus()
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    loadingDialog.dismiss()
                    // The parcel pairs the typed number with the server's verificationID so the
                    // code screen can confirm them together. The third argument is passed as true,
                    // whereas start here defaults it to false.
                    ProfilePhoneAuthCodeActivity.start(
                        this@ProfilePhoneAuthActivity, PhoneNumberParcel(
                            phoneNumber = phoneNumber,
                            verificationID = success.verificationID
                        ), true
                    )
                }
            })
        }
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfilePhoneAuthActivity"
        fun start(activity: Activity, isVisibleTransition: Boolean = false) {
            activity.start(
                Intent(activity, ProfilePhoneAuthActivity::class.java).apply {
                    // CLEAR_TOP reuses an existing instance in the task and removes the activities
                    // stacked above it.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                isVisibleTransition
            )
        }
    }
}
