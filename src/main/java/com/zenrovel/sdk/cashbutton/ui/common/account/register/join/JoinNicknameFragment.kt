/*
 * Collects a nickname during account registration and asks the server whether it can be used
 * before moving on. Each keystroke trims the text, runs getVerifyNickname on it, and sets the Next
 * button's enabled state and the error colours to match. Tapping Next, or pressing Done on the
 * keyboard, checks the text again and calls ApiAccount.getNickname while a LoadingDialog is shown.
 * On success the nickname is passed to the hosting AccountRegisterActivity, which moves to the
 * gender step. The host activity and the loading dialog are created in onCreate, so they must
 * exist before the view is bound.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyNickname
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinNicknameFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

class JoinNicknameFragment : AppBaseFragment<AvtcbLyAccountJoinNicknameFragmentBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val NAME = "JoinNicknameFragment"
        const val CODE = "00000"

        fun createInstance(): JoinNicknameFragment {
            return JoinNicknameFragment()
        }
    }

    /**
     * Set once in onCreate and used by every navigation, dialog and callback path below.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `as` cast throws ClassCastException if the fragment is attached to any activity
        // other than AccountRegisterActivity.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCompleteViewBinding() {
        // Next starts disabled, so it can only be tapped once onTextChanged has seen text that
        // passes the check.
        binding.avtCpAjnfButtonNext.isEnabled = false
        binding.avtCpAjnfButtonNext.setOnClickListener(this)
        binding.avtCpAjnfEtNickname.setOnEditorActionListener(this)
        binding.avtCpAjnfEtNickname.addTextChangedListener(this)
        // Back returns to the terms step, passing false to moveJoinTerms, whereas success passes
        // true to moveJoinGender.
        binding.avtCpAjnfIvActionBack.setOnClickListener {
            parentActivity.moveJoinTerms(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The trim predicate removes every leading and trailing character up to and including
        // space, such as tabs and newlines, before the check runs.
        val text = s.toString().trim { it <= ' ' }
        // Valid input draws the underline dark and the pattern hint grey; invalid input draws both
        // in the same red, so the hint turns into the error message.
        if (text.getVerifyNickname()) {
            binding.avtCpAjnfButtonNext.isEnabled = true
            binding.avtCpAjnfLineVerify.setBackgroundColor(Color.parseColor("#212121"))
            binding.avtCpAjnfTvNicknamePattern.setTextColor(Color.parseColor("#757575"))
        } else {
            binding.avtCpAjnfButtonNext.isEnabled = false
            binding.avtCpAjnfLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            binding.avtCpAjnfTvNicknamePattern.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done only clicks when the button is already enabled, so the keyboard takes the same
        // validation and request path as a tap on Next.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpAjnfButtonNext.isEnabled) {
                binding.avtCpAjnfButtonNext.performClick()
            }
        }
        // Returning false does not consume the action, so the default Done handling still happens
        // after the click.
        return false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajnf_button_next -> {
                // This reads the raw field text without trimming, so the check here and the value
                // sent to the server can differ from what onTextChanged checked.
                val nickname = binding.avtCpAjnfEtNickname.text.toString()
                if (nickname.getVerifyNickname()) {
                    requestNicknameVerify(nickname)
                } else {
                    MessageDialogHelper.confirm(
                        activity = parentActivity,
                        message = R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames,
                        onConfirm = {
                            binding.avtCpAjnfEtNickname.requestFocus()
                        }
                    )
                        .subject(R.string.zenrovel_string_change_nickname)
                        .show()
                }
            }
            else -> {}
        }
    }

    /**
     * Shows the loading dialog, then lets the callback dismiss it on either outcome.
     */
    private fun requestNicknameVerify(nickname: String) {
        loadingDialog.show()
        ApiAccount.getNickname(
            nickname = nickname,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    // If the fragment is no longer available, the callback returns at once and
                    // touches neither the binding nor the dialog.
                    if (!isAvailable()) return
                    loadingDialog.dismiss()
                    // The nickname is stored on the activity before navigating, so the next step
                    // can read it.
                    parentActivity.updateNickname(nickname)
                    parentActivity.moveJoinGender(true)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (!isAvailable()) return
                    loadingDialog.dismiss()
                    // After the server's failure dialog, focus returns to the nickname field so
                    // the user can edit it.
                    failure.showDialog(parentActivity) {
                        binding.avtCpAjnfEtNickname.requestFocus()
                    }
                }
            }
        )
    }

    override fun onStop() {
        super.onStop()
        // Dismissing can fail once the window is gone, so the error is caught and only logged
        // rather than crashing the lifecycle callback.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $exception" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same guarded dismiss is repeated here in case the fragment is destroyed without the
        // dialog having been closed in onStop.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $exception" }
        }
    }
}
