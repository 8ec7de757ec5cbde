/*
 * Lets the user pick a new nickname and saves it in two server steps. Each edit re-checks the
 * trimmed text with verifyNickname, which enables the Next button and switches the underline and
 * hint colors. Next, or the keyboard's Done key while Next is enabled, checks the nickname again,
 * asks ApiAccount.getNickname whether it is acceptable, and only then sends it with putMe. One
 * loading dialog covers both calls. It is dismissed on either failure or after the final success,
 * which also saves the nickname locally and announces the profile change.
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
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.verifyNickname
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileNicknameActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ProfileNicknameActivity : AppBaseActivity<AvtcbLyProfileNicknameActivityBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {
    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * Only the Next button is handled. Its click re-validates the field instead of relying on the
     * enabled state alone.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_pna_button_next -> {
                // Inside with, this is the trimmed String, so the activity must be named as
                // this@ProfileNicknameActivity. The trim drops leading and trailing characters up
                // to and including space.
                with(binding.avtCpPnaEtNickname.text.toString().trim { it <= ' ' }) {
                    if (verifyNickname) {
                        requestNicknameVerify(this)
                    } else {
                        // On an invalid nickname, closing the dialog puts focus back on the field
                        // so the user can edit it.
                        MessageDialogHelper.confirm(this@ProfileNicknameActivity, R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames) {
                            binding.avtCpPnaEtNickname.requestFocus()
                        }.subject(R.string.zenrovel_string_change_nickname).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header's back action finishes the activity without saving anything.
        binding.avtCpPnaHeader.actionBack {
            finish()
        }
        // Next starts disabled because onTextChanged has not run yet for an empty field.
        binding.avtCpPnaButtonNext.isEnabled = false
        binding.avtCpPnaButtonNext.setOnClickListener(this)
        binding.avtCpPnaEtNickname.setOnEditorActionListener(this)
        binding.avtCpPnaEtNickname.addTextChangedListener(this)
    }

    /**
     * Done triggers Next only when the current text already passed validation. Returning false
     * leaves the event unconsumed, so the editor's default Done handling still runs.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.avtCpPnaButtonNext.isEnabled) {
            binding.avtCpPnaButtonNext.performClick()
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every keystroke. A valid trimmed value enables Next with the #212121 underline
        // and #757575 hint, and anything else disables it with both set to #FF213D.
        with(s.toString().trim { it <= ' ' }) {
            if (this.verifyNickname) {
                binding.avtCpPnaButtonNext.isEnabled = true
                binding.avtCpPnaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
                binding.avtCpPnaTvNicknamePattern.setTextColor(Color.parseColor("#757575"))
            } else {
                binding.avtCpPnaButtonNext.isEnabled = false
                binding.avtCpPnaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
                binding.avtCpPnaTvNicknamePattern.setTextColor(Color.parseColor("#FF213D"))
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * First step of the save, which shows the loading dialog. It is left open on success because
     * requestNickname continues under it and dismisses it itself.
     */
    private fun requestNicknameVerify(nickname: String) {
        loadingDialog.show()
        ApiAccount.getNickname(nickname, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                // Shows the server's failure in a dialog and refocuses the field when it closes,
                // leaving the user on this screen.
                failure.showDialog(this@ProfileNicknameActivity) {
                    binding.avtCpPnaEtNickname.requestFocus()
                }
            }

            override fun onSuccess(success: ResVoid) {
                requestNickname(nickname)
            }
        })
    }

    /**
     * Second step, reached only after getNickname succeeds. It sends a ReqUser carrying only the
     * nickname through putMe.
     */
    private fun requestNickname(nickname: String) {
        ApiAccount.putMe(ReqUser(nickname = nickname), object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(this@ProfileNicknameActivity) {
                    binding.avtCpPnaEtNickname.requestFocus()
                }
            }

            override fun onSuccess(success: ResVoid) {
                // The local copy is updated only after the server accepts the change.
                // Flower.profileUpdate then gets this screen's NAME.
                PrefRepository.Account.nickname = nickname
                Flower.profileUpdate(NAME)

                loadingDialog.dismiss()
                // The activity finishes only once the user closes the success dialog.
                MessageDialogHelper.confirm(this@ProfileNicknameActivity, R.string.zenrovel_string_nickname_has_been_changed) {
                    finish()
                }.show()
            }
        })
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileNicknameActivity"
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileNicknameActivity::class.java).apply {
                    // With CLEAR_TOP, an existing instance lower in the task is brought forward
                    // and the activities above it are removed.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }
}
