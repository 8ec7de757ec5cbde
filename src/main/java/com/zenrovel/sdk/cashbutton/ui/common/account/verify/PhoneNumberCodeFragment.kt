/*
 * Runs the screen where the user enters the six-digit code sent to the phone number held by the
 * hosting VerifyPhoneNumberActivity. onCreate grabs that activity and the loading dialog. View
 * binding then mirrors one EditText onto six single-character boxes and starts a three-minute
 * countdown that unlocks the resend button for its last 30 seconds. Confirm sends the typed code
 * with the activity's verification ID, and on success updates the account's phone as verified,
 * caches it in PrefRepository, notifies Flower, then closes the activity. Resend stops the timer,
 * requests a new code, stores the new ID and restarts the timer.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.verify

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import kotlin.math.ceil

internal class PhoneNumberCodeFragment :
    AppBaseFragment<AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding>(), TextWatcher,
    TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val NAME = "PhoneNumberCodeFragment"
        const val CODE = "00000"
        fun createInstance(): PhoneNumberCodeFragment {
            return PhoneNumberCodeFragment()
        }
    }

    /**
     * Assigned in onCreate by casting the hosting activity, so the fragment only works inside
     * VerifyPhoneNumberActivity; the cast throws otherwise.
     */
    private lateinit var parentActivity: VerifyPhoneNumberActivity
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Filled in box order during view binding, so index i shows character i of the typed code.
     */
    private val arrTextView: ArrayList<TextView> = ArrayList()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set true when the countdown finishes or is stopped, and back to false on every tick.
     */
    private var timerExpired = false

    /**
     * In seconds: resend is enabled once fewer than 30 seconds remain, i.e. after about 150 of the
     * 180 seconds.
     */
    private val retryTime = 30
    /**
     * 1000 * 60 * 3 = 180,000 ms, the three-minute lifetime shown by the countdown.
     */
    private val expireTime = (1000 * 60 * 3).toLong()

    /**
     * Wires listeners and starts the countdown; it reads parentActivity, so it relies on onCreate
     * having already run.
     */
    override fun onCompleteViewBinding() {
        arrTextView.apply {
            add(binding.avtCpAvpncfTvVerifyCode1)
            add(binding.avtCpAvpncfTvVerifyCode2)
            add(binding.avtCpAvpncfTvVerifyCode3)
            add(binding.avtCpAvpncfTvVerifyCode4)
            add(binding.avtCpAvpncfTvVerifyCode5)
            add(binding.avtCpAvpncfTvVerifyCode6)
        }
        binding.apply {
            // Tapping anywhere on the box row routes to onClick, which focuses the EditText and
            // shows the keyboard.
            avtCpAvpncfLyVerifyCodeContainer.setOnClickListener(this@PhoneNumberCodeFragment)
            avtCpAvpncfEtVerifyCode.setOnEditorActionListener(this@PhoneNumberCodeFragment)
            avtCpAvpncfEtVerifyCode.addTextChangedListener(this@PhoneNumberCodeFragment)
        }
        binding.avtCpAvpncfButtonConfirm.setOnClickListener(this)
        binding.avtCpAvpncfButtonResend.setOnClickListener(this)
        binding.avtCpAvpncfTvVerifyPhoneNumber.text = String.format(
            getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
            parentActivity.getPhoneNumber().makePhoneNumberFormat()
        )
        // The countdown starts as soon as the view is bound, so the three minutes count from when
        // the screen appears.
        verificationTimerStart()
        binding.avtCpAvpncfIvActionBack.setOnClickListener {
            parentActivity.movePhoneNumber(direction = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = this.activity as VerifyPhoneNumberActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
        // A missing phone number or verification ID cannot be confirmed; after the error dialog
        // the user is sent back to the phone number step. The method still returns normally, so
        // view binding goes ahead.
        if (parentActivity.getPhoneNumber().isEmpty() || parentActivity.getVerificationID().isEmpty()) {
            MessageDialogHelper.confirm(
                activity = parentActivity,
                message = R.string.zenrovel_string_message_error_common
            ) {
                this@PhoneNumberCodeFragment.parentActivity.movePhoneNumber(direction = false)
            }.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Cancels the timer so ticks stop once the fragment leaves its activity; the callbacks also
     * check isAvailable before touching the binding.
     */
    override fun onDetach() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetach()
    }

    @SuppressLint("SetTextI18n")
    private fun bindVerifyCode(code: String) {
        // For "123" the boxes show "1", "2", "3", "", "", ""; characters past the sixth are
        // ignored because the loop runs over the six boxes.
        val chars = code.toCharArray()
        val numberChars = chars.size
        for ((index, textView) in arrTextView.withIndex()) {
            if (numberChars > index) {
                textView.text = chars[index].toString()
            } else {
                textView.text = ""
            }
        }
    }

    private fun verificationTimerStart() {
        countDownTimer?.cancel()
        countDownTimer = null
        // Any running timer is cancelled first so two countdowns never write the same label.
        // Ticking every 500 ms keeps the whole-second label from skipping a value.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onFinish() {
                try {
                    // Once time runs out, confirm is disabled and the label asks the user to
                    // request a new code.
                    if (isAvailable()) {
                        timerExpired = true
                        binding.avtCpAvpncfButtonConfirm.isEnabled = false
                        binding.avtCpAvpncfTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (isAvailable()) {
                        timerExpired = false
                        // Rounds up: 179,600 ms gives ceil(179.6) = 180, shown as 03 minutes 00
                        // seconds. At 29,400 ms it gives 30, not below retryTime, so resend stays
                        // disabled until the value reaches 29.
                        val remainSec = ceil(millisUntilFinished / 1000.toDouble()).toInt()
                        binding.avtCpAvpncfTvTimer.text =
                            String.format("%02d분 %02d초", remainSec / 60, remainSec % 60)
                        if (remainSec < retryTime) {
                            binding.avtCpAvpncfButtonResend.isEnabled = true
                        } else {
                            binding.avtCpAvpncfButtonResend.isEnabled = false
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Unlike onFinish, this leaves the label and buttons as they are; callers set them.
     */
    private fun verificationTimerStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerExpired = true
    }

    private fun requestVerifyCode() {
        verificationTimerStop()
        // Clearing the EditText fires onTextChanged, which empties the boxes and disables confirm.
        // Resend stays off until the request answers.
        binding.avtCpAvpncfTvTimer.text = ""
        binding.avtCpAvpncfEtVerifyCode.setText("")
        binding.avtCpAvpncfButtonResend.isEnabled = false
        ApiVerification.postVerification(
            purpose = VerificationPurposeType.DEFALUT,
            phoneNumber = parentActivity.getPhoneNumber(),
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // After a failed request the timer is still stopped, so the label asks for a
                    // new code and resend is enabled again for a retry.
                    failure.showDialog(parentActivity) {
                        binding.avtCpAvpncfTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        binding.avtCpAvpncfButtonResend.isEnabled = true
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    // Store the new ID before restarting the timer. Confirm always sends
                    // parentActivity.getVerificationID(), so a stale ID would be checked against the
                    // new code.
                    parentActivity.updateVerificationID(success.verificationID)
                    verificationTimerStart()
                }
            }
        )
    }

    private fun requestVerifyCodeConfirm() {
        // The loading dialog stays up through both calls: it is dismissed here on failure, or
        // through nextWork once the account update finishes.
        loadingDialog.show()
        // Sends the field's raw text; only onTextChanged trims it, for the length check.
        val verifyCode = binding.avtCpAvpncfEtVerifyCode.text.toString()
        ApiVerification.putVerification(
            verificationID = parentActivity.getVerificationID(),
            code = verifyCode,
            callback = object : IEnvelopeCallback<ResVerify> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(parentActivity) {
                        binding.avtCpAvpncfEtVerifyCode.setText("")
                    }
                }

                override fun onSuccess(success: ResVerify) {
                    // Stops the countdown so onFinish cannot disable confirm or change the label
                    // while the account update runs.
                    verificationTimerStop()
                    requestPhoneNumber(
                        phoneNumber = parentActivity.getPhoneNumber(),
                        nextWork = { loadingDialog.dismiss() }
                    )
                }
            }
        )
    }

    /**
     * Marks the phone as verified on the account; nextWork runs on both paths so the caller's
     * loading dialog is always released.
     */
    private fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        ApiAccount.putMe(
            reqEntity = ReqUser(phone = phoneNumber, phoneVerified = true),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // On failure nextWork runs and the input is cleared, which also empties the
                    // boxes and disables confirm until a full code is typed again.
                    failure.showDialog(parentActivity) {
                        nextWork.invoke()
                        binding.avtCpAvpncfEtVerifyCode.setText("")
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    // The local cache is updated before Flower.profileUpdate, so listeners
                    // reacting to that event read the new number and verified flag.
                    PrefRepository.Account.apply {
                        this.phoneNumber = phoneNumber
                        this.phoneNumberVerified = true
                    }
                    Flower.profileUpdate(NAME)
                    // The activity closes only after the snackbar's callback, with the loading
                    // dialog dismissed first.
                    parentActivity.showSnackBar(messageResID = R.string.zenrovel_string_account_phone_number_verify_complete) {
                        nextWork.invoke()
                        parentActivity.closeActivity()
                    }
                }
            }
        )
    }

    /**
     * The keyboard's Done key acts like tapping confirm, but only when a full code has enabled it.
     * Returning false lets the IME's own Done handling continue.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (binding.avtCpAvpncfButtonConfirm.isEnabled) {
                    binding.avtCpAvpncfButtonConfirm.performClick()
                }
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trims characters up to and including space. Confirm is enabled only at exactly six
        // characters, so "12345" and "1234567" both leave it off.
        val verifyCode: String = s.toString().trim { it <= ' ' }
        binding.avtCpAvpncfButtonConfirm.isEnabled = verifyCode.length == 6
        bindVerifyCode(verifyCode)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * One listener serves confirm, resend and the box row, told apart by view id.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_avpncf_button_confirm -> requestVerifyCodeConfirm()
            R.id.avt_cp_avpncf_button_resend -> requestVerifyCode()
            R.id.avt_cp_avpncf_ly_verify_code_container -> {
                // The boxes are not editable, so tapping them moves focus to the EditText and asks
                // the input method to show the keyboard.
                binding.avtCpAvpncfEtVerifyCode.requestFocus()
                (parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    binding.avtCpAvpncfEtVerifyCode,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dismiss is wrapped in try/catch, so a failing dismiss is only logged.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $error" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // The dialog is also dismissed when the fragment stops, so it does not linger while
            // the screen is hidden.
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $error" }
        }
    }
}
