/*
 * Runs the phone-code step of account registration. The user types into one input field whose
 * characters are mirrored into six separate boxes, and the confirm button is enabled only when the
 * trimmed text is exactly six characters long. A 180-second CountDownTimer drives the countdown
 * label, shows a help link, and enables resend only in its last 30 seconds. Resend posts a new
 * request, stores the returned verification ID on the parent activity and restarts the timer;
 * confirm sends that ID with the typed code and then either shows the in-use dialog or moves on to
 * the terms step. Timer and network callbacks check isAvailable() before touching the binding.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import kotlin.math.ceil

/**
 * One instance serves as its own text watcher, IME action listener and click listener; all three
 * are attached in onCompleteViewBinding.
 */
internal class JoinPhoneVerifyCodeFragment : AppBaseFragment<AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val NAME = "JoinPhoneVerifyCodeFragment"
        const val CODE = "00000"
        fun createInstance(): JoinPhoneVerifyCodeFragment {
            return JoinPhoneVerifyCodeFragment()
        }
    }

    private lateinit var parentActivity: AccountRegisterActivity

    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hosting this fragment in any other activity fails this cast. The parent supplies
        // phoneNumber, verificationID and every navigation call used here.
        this.parentActivity = this.activity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(parentActivity)
    }

    /**
     * Holds the six code boxes in display order, so index i shows character i of the typed code.
     */
    private val arrTextView = ArrayList<TextView>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCompleteViewBinding() {
        // phone verify code
        this.arrTextView.add(this.binding.avtCpAjpvcfTvPhoneVerifyCode1)
        this.arrTextView.add(this.binding.avtCpAjpvcfTvPhoneVerifyCode2)
        this.arrTextView.add(this.binding.avtCpAjpvcfTvPhoneVerifyCode3)
        this.arrTextView.add(this.binding.avtCpAjpvcfTvPhoneVerifyCode4)
        this.arrTextView.add(this.binding.avtCpAjpvcfTvPhoneVerifyCode5)
        this.arrTextView.add(this.binding.avtCpAjpvcfTvPhoneVerifyCode6)
        this.binding.avtCpAjpvcfTvMoreInfo.setOnClickListener(this)
        this.binding.avtCpAjpvcfButtonResend.setOnClickListener(this)
        this.binding.avtCpAjpvcfButtonConfirm.setOnClickListener(this)
        this.binding.avtCpAjpvcfLyCodeContainer.setOnClickListener(this)
        this.binding.avtCpAjpvcfEtPhoneVerifyInput.setOnEditorActionListener(this)
        this.binding.avtCpAjpvcfEtPhoneVerifyInput.addTextChangedListener(this)
        this.binding.avtCpAjpvcfTvPhoneNumber.text = String.format(getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent), makePhoneNumberFormat(this.parentActivity.phoneNumber))
        // Starts the countdown as soon as views are bound, without sending a request; only the
        // resend button calls postVerification from this screen.
        this.verificationTimerStart()
        this.binding.avtCpAjpvcfIvActionBack.setOnClickListener {
            // Back navigation passes isForward = false to the parent, the reverse of the forward
            // moves made after a successful confirm.
            this.parentActivity.moveJoinPhoneVerity(isForward = false)
        }
    }

    override fun onDetach() {
        // Cancels the timer so no further ticks are scheduled after the fragment leaves its
        // activity.
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The dialog is dismissed in both onStop and onDestroy; any exception from dismiss is
            // logged instead of propagated.
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinPhoneVerifyCodeFragment -> onDestroy -> dismiss -> error -> ${e.stackTraceToString()}" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinPhoneVerifyCodeFragment -> onStop -> dismiss -> error -> ${e.stackTraceToString()}" }
        }
    }

    /**
     * Mirrors the code into the boxes. For example, "123" fills boxes 1 to 3 and clears boxes 4 to
     * 6. Characters past the sixth are ignored because the loop walks only the six views.
     */
    private fun bindVerifyCode(code: String) {
        val temp = code.toCharArray()
        val count = temp.size
        this.arrTextView.forEachIndexed { index, textView ->
            if (count > index) {
                textView.text = temp[index].toString()
            } else {
                textView.text = ""
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TextWatcher
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The trim drops leading and trailing characters up to and including space. For example, "
        // 123456 " becomes six characters and enables confirm, while "12345" keeps it disabled.
        val text = s.toString().trim { it <= ' ' }
        this.binding.avtCpAjpvcfButtonConfirm.isEnabled = text.count() == 6

        this.bindVerifyCode(text)
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TextView.OnEditorActionListener
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done on the keyboard follows the same path as tapping confirm, but only while the button
        // is enabled. Returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (this.binding.avtCpAjpvcfButtonConfirm.isEnabled) {
                this.binding.avtCpAjpvcfButtonConfirm.performClick()
            }
        }
        return false
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Request
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun requestVerifyCode(){
        // Stopping the timer first keeps a pending tick from re-enabling resend or rewriting the
        // label while the request is in flight.
        this.verificationTimerStop()
        this.binding.avtCpAjpvcfTvPhoneVerifyTimer.setText("")
        // Clearing the input fires onTextChanged, which empties all six boxes and disables
        // confirm.
        this.binding.avtCpAjpvcfEtPhoneVerifyInput.setText("")
        // Resend stays disabled until the request fails and the block passed to showDialog runs,
        // or until a restarted timer drops below 30 seconds.
        this.binding.avtCpAjpvcfButtonResend.isEnabled = false
        val callback = object : IEnvelopeCallback<ResVerificationCode> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    failure.showDialog(parentActivity) {
                        binding.avtCpAjpvcfTvPhoneVerifyTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        binding.avtCpAjpvcfButtonResend.isEnabled = true
                    }
                }
            }
            override fun onSuccess(success: ResVerificationCode) {
                if (isAvailable()) {
                    // Confirm later reads verificationID from the parent, so it must be updated
                    // here before the next confirm is sent.
                    this@JoinPhoneVerifyCodeFragment.parentActivity.updateVerificationID(success.verificationID)
                    this@JoinPhoneVerifyCodeFragment.verificationTimerStart()
                }
            }
        }
        ApiVerification.postVerification(VerificationPurposeType.DEFALUT, this.parentActivity.phoneNumber, callback)
    }

    private fun requestVerifyCodeConfirm() {
        // The raw field text is sent, not the trimmed text used for the six-character check.
        val phoneVerifyCode = this.binding.avtCpAjpvcfEtPhoneVerifyInput.text.toString()
        val callback = object : IEnvelopeCallback<ResVerify> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    failure.showDialog(parentActivity) {
                        // After a failed confirm, clearing the input resets the boxes and disables
                        // confirm; the countdown keeps running.
                        binding.avtCpAjpvcfEtPhoneVerifyInput.setText("")
                    }
                }
            }

            override fun onSuccess(success: ResVerify) {
                if (isAvailable()) {
                    // Stopping the timer here keeps ticks from updating views during the
                    // navigation that follows.
                    this@JoinPhoneVerifyCodeFragment.verificationTimerStop()
                    // isInUse from the server decides the path: the account-in-use dialog, or
                    // straight on to terms.
                    if (success.isInUse) {
                        this@JoinPhoneVerifyCodeFragment.showIsInUsePopup()
                    } else {
                        this@JoinPhoneVerifyCodeFragment.parentActivity.moveJoinTerms(isForward = true)
                    }
                }
            }
        }
        ApiVerification.putVerification(this.parentActivity.verificationID, phoneVerifyCode, callback = callback)
    }

    // region 전화번호 통합관련 처리
    private fun showIsInUsePopup() {
        // The dialog has the in-use message and a recovery-account button label; one callback
        // continues forward to terms and the other moves to the lobby.
        MessageDialogHelper.determine(
            this@JoinPhoneVerifyCodeFragment.parentActivity,
            R.string.zenrovel_string_message_account_is_in_use,
            null,
            R.string.zenrovel_string_button_recovery_account,
            { this@JoinPhoneVerifyCodeFragment.parentActivity.moveJoinTerms(true) },
            { this@JoinPhoneVerifyCodeFragment.parentActivity.moveLobby(true) }
        ).show()
    }
    // endregion 전화번호 통합관련 처리


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Verification Timer
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private val retryTime = 30
    /**
     * expireTime is in milliseconds (180 seconds), while retryTime above is in seconds and is
     * compared with the rounded seconds in onTick.
     */
    private val expireTime = (180 * 1000L)
    private var timerExpired = false

    /**
     * Nullable so that stop and detach can drop it; verificationTimerStart replaces it, so only
     * one instance is referenced at a time.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun verificationTimerStart() {
        // Cancelling the old timer first keeps two countdowns from writing to the same label.
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        // Ticks every 500 ms, so the rounded-up seconds value changes display within half a second
        // of each boundary.
        this.countDownTimer = object : CountDownTimer(this.expireTime, 500) {
            override fun onFinish() {
                try {
                    if (isAvailable()) {
                        this@JoinPhoneVerifyCodeFragment.timerExpired = true
                        // When the countdown ends, confirm is disabled and the label asks the user
                        // to request a new code.
                        this@JoinPhoneVerifyCodeFragment.binding.avtCpAjpvcfButtonConfirm.isEnabled = false
                        this@JoinPhoneVerifyCodeFragment.binding.avtCpAjpvcfTvPhoneVerifyTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (isAvailable()) {
                        this@JoinPhoneVerifyCodeFragment.timerExpired = false
                        // Rounds up, so 179,400 ms shows "03분 00초". Resend stays disabled at
                        // 29,600 ms (30 s) and becomes enabled at 29,000 ms (29 s). The help link
                        // appears once seconds drop below 150, about 30 seconds in.
                        val seconds = ceil(millisUntilFinished.toDouble() / 1000.0).toInt()
                        this@JoinPhoneVerifyCodeFragment.binding.avtCpAjpvcfTvMoreInfo.toVisible(seconds < 150)
                        this@JoinPhoneVerifyCodeFragment.binding.avtCpAjpvcfTvPhoneVerifyTimer.text = String.format("%02d분 %02d초", seconds / 60, seconds % 60)
                        this@JoinPhoneVerifyCodeFragment.binding.avtCpAjpvcfButtonResend.isEnabled = (seconds < this@JoinPhoneVerifyCodeFragment.retryTime)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The timer is created either way but started only while the fragment is available, so an
        // unavailable fragment gets a countdown that never runs.
        if (isAvailable()) {
            this.countDownTimer?.start()
        }
    }

    private fun verificationTimerStop() {
        try {
            this.countDownTimer?.cancel()
            this.countDownTimer = null
            // Marks the countdown as expired whenever it is stopped, whether by resend, a
            // successful confirm or another caller.
            this.timerExpired = true
        } catch (e: Exception) {
            LogTracer.e { "JoinPhoneVerifyCodeFragment -> verificationTimerStop -> dismiss -> error -> ${e.stackTraceToString()}" }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // View.OnClickListener
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onClick(view: View?) {
        // Dispatches by view id; a null view matches no branch and does nothing.
        when (view?.id) {
            R.id.avt_cp_ajpvcf_button_confirm -> {
                this.requestVerifyCodeConfirm()
            }
            R.id.avt_cp_ajpvcf_button_resend -> {
                this.requestVerifyCode()
            }
            R.id.avt_cp_ajpvcf_ly_code_container -> {
                // Tapping the row of boxes focuses the real input and asks for the soft keyboard
                // with SHOW_IMPLICIT.
                this.binding.avtCpAjpvcfEtPhoneVerifyInput.requestFocus()
                val imm = this.parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this.binding.avtCpAjpvcfEtPhoneVerifyInput, InputMethodManager.SHOW_IMPLICIT)
            }
            R.id.avt_cp_ajpvcf_tv_more_info -> {
                // The help link opens the notice screen with a fixed notice identifier.
                NoticeViewActivity.start(this.parentActivity, NoticeParcel("9694843ad16945d6bb198a623fb19f4b"))
            }
        }
    }
}
