/*
 * Runs the phone-code step of account recovery. A hidden input field is shown across six boxes,
 * and a three-minute countdown governs when the user may confirm or resend. onCreate checks the
 * state stored on the host activity, and onCompleteViewBinding wires the listeners and starts the
 * countdown. Typing enables confirm once six characters remain after trimming. Confirm sends the
 * code, then stops the timer and looks up recovery info, which either opens an email notice or
 * stores a recovery code before moving forward. Resend asks for a new code, stores the returned
 * verification ID and restarts the countdown.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity

import kotlin.math.ceil

/**
 * The fragment is its own TextWatcher, editor-action listener and click listener, so all input
 * events for the screen come to this one instance.
 */
internal class RecoveryPhoneVerifyCodeFragment : AppBaseFragment<AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding>(), TextWatcher, OnEditorActionListener, OnClickListener {
    companion object {
        const val NAME = "RecoveryPhoneVerifyCodeFragment"
        const val CODE = "00000"
        fun createInstance(): RecoveryPhoneVerifyCodeFragment = RecoveryPhoneVerifyCodeFragment()
    }
    
    /**
     * Assigned in onCreate by casting the host activity. It supplies the phone number and
     * verification ID and drives navigation between steps.
     */
    lateinit var parentActivity: AccountRegisterActivity
    
    /**
     * Null while no countdown exists. It is replaced in verificationTimerStart and cleared by
     * verificationTimerStop and onDetach.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set true on stop or finish, and false on every tick.
     */
    private var timerExpired: Boolean = false
    /**
     * Threshold in seconds: resend turns on once fewer than 30 seconds remain, that is, after 150
     * of the 180 seconds.
     */
    private val retryTime: Int = 30
    /**
     * 3 * 60 * 1000 = 180000 ms, the countdown length.
     */
    private val expireTime: Long = 3 * 60 * 1000L
    /**
     * Created in onCreate and shown only while the recovery lookup runs.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Holds the six code boxes in display order; onCompleteViewBinding fills it.
     */
    private val arrTextView = arrayListOf<TextView>()
    
    /**
     * Writes one character per box by index, blanking boxes past the code's length. For example,
     * "123" fills boxes 1 to 3 and clears boxes 4 to 6; characters beyond the sixth are not shown.
     */
    private fun bindVerifyCode(code: String) {
        var chars = code.toCharArray()
        arrTextView.forEachIndexed { index, textView ->
            textView.text = if (chars.size > index) "${chars[index]}" else ""
        }
    }
    
    private fun completeByRecoveryCode(recoveryCode: String) {
        // The code is stored on the activity before navigating, so the next step can read it.
        parentActivity.updateRecoveryCode(recoveryCode = recoveryCode)
        parentActivity.moveRecovery(isForward = true)
    }
    
    /**
     * Shows the address the code was mailed to, and moves forward only after the user confirms the
     * dialog.
     */
    private fun completeByRecoveryEmail(email: String) {
        MessageDialogHelper.confirm(
            activity = parentActivity,
            message = String.format(getString(R.string.zenrovel_string_account_recovery_code_send_by_email), email),
        ) {
            parentActivity.moveRecovery(isForward = true)
        }.show()
    }
    
    /**
     * Runs only after the code has been verified, and looks up recovery details for the same phone
     * number.
     */
    private fun requestFindRecoveryCode() {
        loadingDialog.show()
        
        ApiAccount.postRecovery(
            phoneNumber = parentActivity.phoneNumber,
            callback = object : IEnvelopeCallback<ResUserRecovery> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // The callback can arrive after the fragment has gone, so views and dialogs
                    // are touched only while it is still available.
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        // After the error dialog closes, recovery state is reset and the user
                        // returns to phone entry.
                        failure.showDialog(parentActivity) {
                            parentActivity.resetRecovery()
                            parentActivity.moveRecoveryPhoneVerify(isForward = false)
                        }
                    }
                }
                
                override fun onSuccess(success: ResUserRecovery) {
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        // Email wins: if both fields are set, only the email path runs. If both
                        // are empty, the loader closes and the screen stays as it is.
                        if (success.email.isNotEmpty()) {
                            completeByRecoveryEmail(email = success.email)
                            return
                        }
                        if (success.recoveryCode.isNotEmpty()) {
                            completeByRecoveryCode(recoveryCode = success.recoveryCode)
                            return
                        }
                    }
                }
            }
        )
    }
    
    /**
     * Stops the running countdown, clears the timer text and the input, and keeps resend disabled
     * until the server answers.
     */
    private fun requestVerifyCode() {
        verificationTimerStop()
        
        binding.avtCpArpvcfTvTimer.text = ""
        // Clearing the field fires onTextChanged, which blanks the boxes and disables confirm.
        binding.avtCpArpvcfEtVerifyCode.setText("")
        binding.avtCpArpvcfButtonResend.isEnabled = false
        
        ApiVerification.postVerification(
            purpose = VerificationPurposeType.RECOVERY,
            phoneNumber = parentActivity.phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable()) {
                        // Resend is re-enabled after the dialog so the user can retry; the
                        // countdown is not restarted.
                        failure.showDialog(parentActivity) {
                            binding.avtCpArpvcfTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                            binding.avtCpArpvcfButtonResend.isEnabled = true
                        }
                    }
                }
                
                override fun onSuccess(success: ResVerificationCode) {
                    if (isAvailable()) {
                        // The new ID replaces the old one, so confirm checks the code against the
                        // latest request.
                        parentActivity.updateVerificationID(success.verificationID)
                        verificationTimerStart()
                    }
                }
            })
    }
    
    private fun requestVerifyCodeConfirm() {
        // Sends the field's text together with the activity's current verification ID.
        val contents = binding.avtCpArpvcfEtVerifyCode.text.toString()
        ApiVerification.putVerification(
            verificationID = parentActivity.verificationID,
            code = contents,
            callback = object : IEnvelopeCallback<ResVerify> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable()) {
                        failure.showDialog(parentActivity) {
                            // Only the input is cleared; the countdown keeps running, so the user
                            // can retype within the remaining time.
                            binding.avtCpArpvcfEtVerifyCode.setText("")
                        }
                    }
                }
                
                override fun onSuccess(success: ResVerify) {
                    if (isAvailable()) {
                        // Stops the countdown first, so a late onFinish cannot disable confirm or
                        // overwrite the text during the lookup.
                        verificationTimerStop()
                        requestFindRecoveryCode()
                    }
                }
            }
        )
    }
    
    private fun verificationTimerStart() {
        // Cancels any earlier timer so that two countdowns never update the same views.
        countDownTimer?.cancel()
        countDownTimer = null
        
        // Ticks every 500 ms across 180 s; the half-second step combined with ceil keeps the shown
        // seconds from skipping.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onFinish() {
                try {
                    if (isAvailable()) {
                        timerExpired = true
                        // On expiry confirm is disabled, so a new code must be requested.
                        binding.avtCpArpvcfButtonConfirm.isEnabled = false
                        binding.avtCpArpvcfTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }
            
            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (isAvailable()) {
                        timerExpired = false
                        // Rounds up: 179400 ms gives 180 s, shown as 03분 00초. 29001 ms gives 30 s,
                        // so resend stays off (30 < 30 is false); 29000 ms gives 29 s, which
                        // enables it.
                        val seconds = ceil(millisUntilFinished.toDouble() / 1000).toInt()
                        // The more-info link appears below 150 s remaining, after 30 s have
                        // passed.
                        binding.avtCpAjpvcfTvMoreInfo.toVisible(seconds < 150)
                        binding.avtCpArpvcfTvTimer.text = String.format("%02d분 %02d초", seconds / 60, seconds % 60)
                        binding.avtCpArpvcfButtonResend.isEnabled = (seconds < retryTime)
                    }
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }
        }
        // The timer starts only while the fragment is available.
        if (isAvailable()) {
            countDownTimer?.start()
        }
    }
    
    private fun verificationTimerStop() {
        try {
            // Cancelling also works when no timer exists, and expiry is marked in either case.
            countDownTimer?.cancel()
            countDownTimer = null
            timerExpired = true
        } catch (throwable: Exception) {
            LogTracer.e {
                "RecoveryPhoneVerifyCodeFragment -> verificationTimerStop -> error -> ${throwable.message}"
            }
        }
    }
    
    override fun afterTextChanged(editable: Editable?) = Unit
    
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
    
    override fun onClick(view: View?) {
        // Routes clicks by view ID; unknown IDs are ignored.
        when (view?.id) {
            R.id.avt_cp_arpvcf_button_confirm -> requestVerifyCodeConfirm()
            R.id.avt_cp_arpvcf_button_resend -> requestVerifyCode()
            // The boxes only display the hidden field, so tapping them focuses that field and
            // opens the keyboard.
            R.id.avt_cp_arpvcf_ly_code_container -> {
                binding.avtCpArpvcfEtVerifyCode.requestFocus()
                val imm = parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.avtCpArpvcfEtVerifyCode, InputMethodManager.SHOW_IMPLICIT)
            }
            
            R.id.avt_cp_ajpvcf_tv_more_info -> {
                // Opens the notice screen with a fixed notice ID.
                NoticeViewActivity.start(
                    activity = parentActivity,
                    parcel = NoticeParcel("9694843ad16945d6bb198a623fb19f4b")
                )
            }
        }
    }
    
    /**
     * Runs once the binding is ready. It registers listeners, fills the box list and starts the
     * first countdown.
     */
    override fun onCompleteViewBinding() {
        arrTextView.add(binding.avtCpArpvcfTvCode1)
        arrTextView.add(binding.avtCpArpvcfTvCode2)
        arrTextView.add(binding.avtCpArpvcfTvCode3)
        arrTextView.add(binding.avtCpArpvcfTvCode4)
        arrTextView.add(binding.avtCpArpvcfTvCode5)
        arrTextView.add(binding.avtCpArpvcfTvCode6)
        binding.avtCpAjpvcfTvMoreInfo.setOnClickListener(this)
        binding.avtCpArpvcfLyCodeContainer.setOnClickListener(this)
        binding.avtCpArpvcfEtVerifyCode.setOnEditorActionListener(this)
        binding.avtCpArpvcfEtVerifyCode.addTextChangedListener(this)
        binding.avtCpArpvcfButtonConfirm.setOnClickListener(this)
        binding.avtCpArpvcfButtonResend.setOnClickListener(this)
        binding.avtCpArpvcfTvPhoneNumber.text = String.format(
            getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
            makePhoneNumberFormat(parentActivity.phoneNumber)
        )
        // No new code is requested here; the verification ID from the previous step is used.
        verificationTimerStart()
        binding.avtCpArpvcfIvActionBack.setOnClickListener {
            // Back returns to phone entry without resetting recovery state.
            parentActivity.moveRecoveryPhoneVerify(isForward = false)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(activity = parentActivity)
        // If either value is missing, an error dialog sends the user back, but creation still
        // continues.
        if (parentActivity.phoneNumber.isEmpty() || parentActivity.verificationID.isEmpty()) {
            MessageDialogHelper.confirm(
                parentActivity,
                R.string.zenrovel_string_message_error_common,
            ) {
                parentActivity.moveRecoveryPhoneVerify(isForward = false)
            }.show()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        try {
            // The dialog is also dismissed in onStop; failures here are only logged.
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e {
                "RecoveryPhoneVerifyCodeFragment -> onDestroy -> dismiss -> error -> ${exception.message}"
            }
        }
    }
    
    override fun onDetach() {
        // Cancelling before super prevents further ticks after detach.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetach()
    }
    
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The Done key acts as confirm only while the button is enabled, meaning six characters
        // are present. It returns false either way, so default IME handling still runs.
        if ((actionId == EditorInfo.IME_ACTION_DONE)) {
            if (binding.avtCpArpvcfButtonConfirm.isEnabled) {
                binding.avtCpArpvcfButtonConfirm.performClick()
                return false
            }
        }
        return false
    }
    
    override fun onStop() {
        super.onStop()
        try {
            // A lookup still in flight keeps running; its callback dismisses the loader again if
            // the fragment is still available.
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryPhoneVerifyCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e {
                "RecoveryPhoneVerifyCodeFragment -> onStop -> dismiss -> error -> ${exception.message}"
            }
        }
    }
    
    /**
     * Trims characters whose code is at most that of a space from both ends, enables confirm when
     * exactly six remain, and redraws the boxes. For example, " 123456 " becomes "123456" and
     * enables confirm.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val input = sequence.toString()
        // strip leading and trailing whitespace/control characters
        var startIndex = 0
        var endIndex = input.length - 1
        var startFound = false
        // Phase one advances startIndex to the first non-blank character; phase two walks endIndex
        // back from the end.
        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val isWhiteSpace = input[index].code <= ' '.code
            
            if (!startFound) {
                if (!isWhiteSpace) {
                    startFound = true
                } else {
                    startIndex += 1
                }
            } else {
                if (!isWhiteSpace) {
                    break
                }
                endIndex -= 1
            }
        }
        
        // endIndex + 1 is the exclusive bound. Empty or all-blank input leaves startIndex at
        // endIndex + 1, giving "".
        val result = input.subSequence(startIndex, endIndex + 1).toString()
        binding.avtCpArpvcfButtonConfirm.isEnabled = (result.length == 6)
        bindVerifyCode(code = result)
    }
    
    /**
     * Only calls super; view setup is done in onCompleteViewBinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
