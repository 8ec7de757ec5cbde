/*
 * Lets the user change the account email: each edit to the email field re-checks the trimmed text
 * with verifyEmail, which enables or disables the confirm button and recolours the underline.
 * Tapping confirm, or pressing Done on the keyboard while confirm is enabled, sends the field's
 * text to ApiAccount.putMe. On success the email is stored in PrefRepository, other screens are
 * told through Flower.profileUpdate, and a confirm dialog closes the screen when accepted. On
 * failure an error dialog is shown and focus goes back to the email field.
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
import com.zenrovel.sdk.cashbutton.core.extension.verifyEmail
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileEmailActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ProfileEmailActivity : AppBaseActivity<AvtcbLyProfileEmailActivityBinding>(),
    TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileEmailActivity"

        /**
         * Opens the screen with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is
         * brought forward and the activities above it are cleared, rather than a second copy being
         * stacked.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileEmailActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pea_button_confirm -> {
                // The raw field text is sent as it is; only onTextChanged trims it.
                this.requestEmail(email = binding.avtCpPeaEtEmail.text.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            avtCpPeaHeader.actionBack { finish() }
            // Confirm starts disabled, so the field must pass verifyEmail at least once before a
            // request can be made.
            avtCpPeaButtonConfirm.isEnabled = false
            avtCpPeaButtonConfirm.setOnClickListener(this@ProfileEmailActivity)
            avtCpPeaEtEmail.setOnEditorActionListener(this@ProfileEmailActivity)
            avtCpPeaEtEmail.addTextChangedListener(this@ProfileEmailActivity)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // Going through performClick only when enabled sends Done down the same onClick
                // path and applies the same validity gate as a tap.
                if (binding.avtCpPeaButtonConfirm.isEnabled) {
                    binding.avtCpPeaButtonConfirm.performClick()
                }
            }
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs
        // after the click.
        return false
    }

    // MARK: - TextWatcher
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val email = s.toString().trim { it <= ' ' }
        if (email.verifyEmail) {
            binding.avtCpPeaButtonConfirm.isEnabled = true
            binding.avtCpPeaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpPeaButtonConfirm.isEnabled = false
            binding.avtCpPeaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    private fun requestEmail(email: String) {
        ApiAccount.putMe(ReqUser(email = email), object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                // The dialog's callback returns focus to the email field so the user can correct
                // the address and retry.
                failure.showDialog(this@ProfileEmailActivity) {
                    binding.avtCpPeaEtEmail.requestFocus()
                }
            }

            override fun onSuccess(success: ResVoid) {
                // The local copy is updated only after the server accepts the change, so
                // PrefRepository does not get ahead of the account.
                PrefRepository.Account.email = email
                // NAME is passed so that listeners can tell which screen caused the profile
                // update.
                Flower.profileUpdate(NAME)
                loadingDialog.dismiss()

                val messageDialog = MessageDialogHelper.confirm(
                    activity = this@ProfileEmailActivity,
                    message = R.string.zenrovel_string_email_has_been_changed
                ) {
                    finish()
                }
                messageDialog.show()
            }
        })
    }
}
