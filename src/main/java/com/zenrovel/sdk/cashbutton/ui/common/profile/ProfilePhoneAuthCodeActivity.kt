/*
 * Runs the second step of changing the profile phone number: the user types the six-digit code
 * issued for the new number. onCreate reads the number and a verification ID from the intent
 * parcel and starts a three-minute countdown. A hidden input field is mirrored into six digit
 * boxes as the user types. Confirm sends the code with the current verification ID; on success the
 * timer stops, the account phone is updated, saved locally and announced through Flower, and the
 * screen finishes. Resend requests a new code, which replaces the ID and restarts the countdown
 * that controls when resend is allowed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PhoneNumberParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfilePhoneAuthCodeActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ProfilePhoneAuthCodeActivity : AppBaseActivity<AvtcbLyProfilePhoneAuthCodeActivityBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Starts as the ID from the parcel and is replaced by every successful resend, so confirm
     * always sends the latest one.
     */
    private lateinit var verificationID: String
    private lateinit var phoneNumber: String
    private var countDownTimer: CountDownTimer? = null
    private var timerExpired = false
    /**
     * In seconds: resend is enabled only while fewer than 30 seconds remain, that is after 150 of
     * the 180 seconds have passed.
     */
    private val retryTime = 30
    /**
     * 60 * 3 * 1000 = 180000 ms, so a code can be confirmed for three minutes.
     */
    private val expireTime = 60 * 3 * 1000L
    /**
     * Filled in onCreate with the six digit boxes in display order, so index i shows the i-th
     * typed character.
     */
    private val arrTextView = ArrayList<TextView>()

    /**
     * Each box shows the character at its own index or is cleared when the input is shorter; for
     * example "123" fills boxes one to three and blanks four to six. Characters past the sixth are
     * not shown.
     */
    private fun bindVerifyCode(value: String) {
        val arrCode = value.toCharArray()
        arrTextView.forEachIndexed { index, textView ->
            when (arrCode.size > index) {
                true -> textView.text = arrCode[index].toString()
                else -> textView.text = ""
            }
        }
    }

    /**
     * Clears the input before the request, which also disables confirm through onTextChanged.
     * Resend stays disabled while the call runs and is re-enabled only when the failure dialog
     * closes or the new countdown reaches its last 30 seconds.
     */
    private fun requestVerifyCode() {
        verificationTimerStop()
        binding.avtCpPpacaTvTimer.text = ""
        binding.avtCpPpacaEtInputCode.setText("")
        binding.avtCpPpacaButtonResend.isEnabled = false
        loadingDialog.show()
        ApiVerification.postVerification(
            purpose = VerificationPurposeType.PROFILE_UPDATE,
            phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@ProfilePhoneAuthCodeActivity) {
                        binding.avtCpPpacaTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        binding.avtCpPpacaButtonResend.isEnabled = true
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    loadingDialog.dismiss()
                    // The old ID is replaced, so a code from an earlier request is checked against
                    // the new ID.
                    verificationID = success.verificationID
                    verificationTimerStart()
                }
            })
    }

    /**
     * Reads the raw field text, which onTextChanged trims. On success the loading dialog stays
     * open through the account update and is dismissed only when requestPhoneNumber runs its
     * nextWork.
     */
    private fun requestVerifyCodeConfirm() {
        loadingDialog.show()
        val code = binding.avtCpPpacaEtInputCode.text.toString()
        ApiVerification.putVerification(
            verificationID = verificationID,
            code = code,
            callback = object : IEnvelopeCallback<ResVerify> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@ProfilePhoneAuthCodeActivity) {
                        // Clearing the field also turns confirm off, because the length is no
                        // longer 6.
                        binding.avtCpPpacaEtInputCode.setText("")
                    }
                }

                override fun onSuccess(success: ResVerify) {
                    // Stops the countdown before the account update, so later ticks or onFinish
                    // cannot change the buttons or timer text.
                    verificationTimerStop()
                    requestPhoneNumber(phoneNumber) {
                        loadingDialog.dismiss()
                    }
                }
            })
    }

    private fun verificationTimerStart() {
        countDownTimer?.cancel()
        countDownTimer = null

        // Ticks every 500 ms. Seconds are rounded up: 179500 ms becomes 180, shown as 03 and 00 in
        // the minutes and seconds pattern. At 29400 ms ceil gives 30, so resend stays off; at
        // 29000 ms it is 29 and resend turns on.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onFinish() {
                // Any exception from the view updates is printed and swallowed, so it does not
                // leave the timer callback.
                try {
                    timerExpired = true
                    // On expiry confirm is turned off and the timer text asks the user to request
                    // a new code.
                    binding.avtCpPpacaButtonConfirm.isEnabled = false
                    binding.avtCpPpacaTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                try {
                    timerExpired = false
                    Math.ceil(millisUntilFinished.toDouble() / 1000).toInt().also {
                        binding.avtCpPpacaTvTimer.text = String.format("%02d분 %02d초", (it / 60), (it % 60))
                        binding.avtCpPpacaButtonResend.isEnabled = (it < retryTime)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * Shared by resend and by a successful confirm; leaves no timer running.
     */
    private fun verificationTimerStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerExpired = true
    }

    //region [BaseActivity]
    override fun onClick(view: View?) {
        when (view?.id) {
            // The digit boxes only display text, so tapping their row focuses the hidden input and
            // asks the keyboard to show.
            R.id.avt_cp_ppaca_ly_code_container -> {
                binding.avtCpPpacaEtInputCode.requestFocus()
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(binding.avtCpPpacaEtInputCode, InputMethodManager.SHOW_IMPLICIT)
            }
            R.id.avt_cp_ppaca_button_confirm -> requestVerifyCodeConfirm()
            R.id.avt_cp_ppaca_button_resend -> requestVerifyCode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written by start() in the companion.
        val param = extraParcel<PhoneNumberParcel>("parcel:profile-phone-number-auth")
        phoneNumber = param?.phoneNumber ?: ""
        verificationID = param?.verificationID ?: ""
        // If either value is missing, a generic error is shown whose confirm opens
        // ProfilePhoneAuthActivity. The return skips all listener and timer setup for this screen.
        if (phoneNumber.isEmpty() || verificationID.isEmpty()) {
            MessageDialogHelper.confirm(
                activity = this,
                message = R.string.zenrovel_string_message_error_common,
                onConfirm = {
                    ProfilePhoneAuthActivity.start(this, isVisibleTransition = true)
                }).show()
            return
        }

        binding.avtCpPpacaHeader.actionBack { finish() }

        arrTextView.add(binding.avtCpPpacaTvCode1)
        arrTextView.add(binding.avtCpPpacaTvCode2)
        arrTextView.add(binding.avtCpPpacaTvCode3)
        arrTextView.add(binding.avtCpPpacaTvCode4)
        arrTextView.add(binding.avtCpPpacaTvCode5)
        arrTextView.add(binding.avtCpPpacaTvCode6)

        binding.avtCpPpacaLyCodeContainer.setOnClickListener(this)
        binding.avtCpPpacaEtInputCode.setOnEditorActionListener(this)
        binding.avtCpPpacaEtInputCode.addTextChangedListener(this)

        binding.avtCpPpacaButtonConfirm.setOnClickListener(this)
        binding.avtCpPpacaButtonResend.setOnClickListener(this)

        binding.avtCpPpacaTvPhoneNumber.text =
            String.format(
                format = getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
                makePhoneNumberFormat((phoneNumber))
            )
        // The first code's ID already arrives in the parcel, so only the countdown starts here and
        // no code is requested.
        verificationTimerStart()
    }

    override fun onDestroy() {
        // Cancelled here so pending ticks do not touch the views after the activity is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            // The keyboard's Done acts like a confirm tap, but only when confirm is enabled,
            // meaning six characters were entered.
            EditorInfo.IME_ACTION_DONE -> {
                if (binding.avtCpPpacaButtonConfirm.isEnabled) {
                    binding.avtCpPpacaButtonConfirm.performClick()
                }
            }
        }
        // Returning false leaves the action to the default handling as well.
        return false
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Characters at or below a space are trimmed from both ends before counting. Confirm needs
        // exactly 6, so pasted text with spaces around six digits still qualifies.
        val value = charSequence.toString().trim { it <= ' ' }
        binding.avtCpPpacaButtonConfirm.isEnabled = (value.length == 6)
        bindVerifyCode(value)
    }
    //endregion

    private fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        // Sends the new phone via putMe. Both outcomes call nextWork and then finish, so the
        // screen closes after the failure dialog as well as after the success snackbar.
        ApiAccount.putMe(
            reqEntity = ReqUser(
                phone = phoneNumber
            ),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(this@ProfilePhoneAuthCodeActivity) {
                        nextWork()
                        finish()
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    // On success the stored number is replaced and marked verified.
                    // Flower.profileUpdate then receives this screen's NAME.
                    PrefRepository.Account.also {
                        it.setPhoneNumber(phoneNumber)
                        it.setPhoneNumberVerified(true)
                    }
                    Flower.profileUpdate(NAME)
                    showSnackBar(R.string.zenrovel_string_phone_number_has_been_changed) {
                        nextWork()
                        finish()
                    }
                }
            })
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfilePhoneAuthCodeActivity"
        /**
         * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP and no transition, storing the parcel
         * under the key onCreate reads. finishFlag is passed on as the finish option of start.
         */
        fun start(activity: Activity, parcel: PhoneNumberParcel, finishFlag: Boolean = false) {
            Intent(activity, ProfilePhoneAuthCodeActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                it.putExtra("parcel:profile-phone-number-auth", parcel)
                activity.start(intent = it, transition = ActivityTransitionType.NONE.value, finish = finishFlag)
            }
        }
    }
}
