/*
 * Lets the user type an invite code, checks it with the verifyInviteCode extension and submits it
 * through ApiInvite.postInviteUser. The text watcher enables the confirm button only while the
 * field has text, the keyboard's Done action clicks that button, and the click runs the local
 * check before the request. On success the field is cleared, a snackbar is shown, and after 1.5
 * seconds the cash balance is synchronized and the screen closes. The static isStartFromInviteMain
 * flag is set by start before launch and decides the title, the sub-description's visibility and
 * the back behaviour.
 */
package com.zenrovel.sdk.cashbutton.ui.common.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.verifyInviteCode
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInviteInputCodeActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class InviteInputCodeActivity : AppBaseActivity<AvtcbLyInviteInputCodeActivityBinding>(), TextWatcher, TextView.OnEditorActionListener {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    private fun requestInviteCode() {

        loadingDialog.show()

        // The button is disabled during the call so another tap cannot send a second request while
        // this one is pending.
        binding.avtCpIicaInputCodeConfirm.text = this@InviteInputCodeActivity.getString(R.string.zenrovel_string_button_calling_api)
        binding.avtCpIicaInputCodeConfirm.isEnabled = false

        ApiInvite.postInviteUser(
            inviteCode = binding.avtCpIicaEtInviteCode.text.toString(),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // On failure the button's label and enabled state are restored so the user can
                    // edit the code and retry.
                    loadingDialog.dismiss()
                    failure.showToast(this@InviteInputCodeActivity)

                    binding.avtCpIicaInputCodeConfirm.isEnabled = true
                    binding.avtCpIicaInputCodeConfirm.setText(R.string.zenrovel_string_button_confirm)
                }

                override fun onSuccess(success: ResVoid) {
                    // Clearing the field fires onTextChanged, which already disables the button
                    // because the text is now empty; the next line sets the same state explicitly.
                    binding.avtCpIicaEtInviteCode.setText("")

                    binding.avtCpIicaInputCodeConfirm.isEnabled = false
                    binding.avtCpIicaInputCodeConfirm.setText(R.string.zenrovel_string_button_confirm)

                    this@InviteInputCodeActivity.showSnackBar(this@InviteInputCodeActivity.getString(R.string.zenrovel_string_invite_request_completed))
                    // after a short delay, sync the cash balance and close the screen
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The loading dialog stays up through the delay, and finish waits for the
                        // synchronization callback, whose two arguments are ignored.
                        loadingDialog.dismiss()
                        AppDataStore.Cash.synchronization { _, _ ->
                            finish()
                        }
                    }, 1500L)
                }

            }
        )
    }

    /**
     * Keeps the header balance current whenever a cash update action is broadcast; all other
     * actions are ignored.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpIicaHeader.refreshBalance()
                }

                else -> {}
            }
        }
    }

    private fun verifyInviteCode() : Unit = with(binding) {
        // A false result only shows the wrong-code snackbar and sends nothing; any other result
        // goes on to the network request.
        when (avtCpIicaEtInviteCode.text.toString().verifyInviteCode) {
            false -> {
                showSnackBar(this@InviteInputCodeActivity.getString(R.string.zenrovel_string_invite_wrong_code))
            }
            else -> {
                requestInviteCode()
            }
        }
    }

    override fun onBackPressed() {
        when {
            // When the screen was not opened from InviteFriendMainActivity, leaving needs
            // confirmation: positive finishes, negative keeps the screen open.
            isStartFromInviteMain.not() -> {
                MessageDialogHelper.determine(
                    activity = this@InviteInputCodeActivity,
                    message = R.string.zenrovel_string_invite_friend_finish_info_from_invite_main,
                    positiveText = R.string.zenrovel_string_button_confirm,
                    negativeText = R.string.zenrovel_string_button_cancel,
                    onPositive = { finish() },
                    onNegative = {}
                ).show()
            }

            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            // Example: opened from InviteFriendMainActivity, the flag is true and the
            // from-invite-main title is used; from any other activity the default title is shown.
            avtCpIicaHeaderTitle.text = when (isStartFromInviteMain) {
                true -> this@InviteInputCodeActivity.getString(R.string.zenrovel_string_invite_friend_code_title_from_invite_main)
                else -> this@InviteInputCodeActivity.getString(R.string.zenrovel_string_invite_friend_code_title)
            }

            // The sub-description is shown only for launches that did not come from the invite
            // main screen.
            avtCpIicaTvInviteSubDescription.toVisible(isTrue = isStartFromInviteMain.not())

            // The header's close action goes through onBackPressed, so it gets the same
            // confirmation dialog as the back key.
            avtCpIicaHeader.actionClose { onBackPressed() }

            avtCpIicaTvInviteInputCodeCaution.text = this@InviteInputCodeActivity.getString(R.string.zenrovel_string_invite_friend_input_code_caution).toHtml

            avtCpIicaEtInviteCode.addTextChangedListener(this@InviteInputCodeActivity)
            avtCpIicaEtInviteCode.setOnEditorActionListener(this@InviteInputCodeActivity)

            // The button starts disabled because the watcher only reacts to changes, and the field
            // begins empty.
            avtCpIicaInputCodeConfirm.isEnabled = false
            avtCpIicaInputCodeConfirm.setOnClickListener { verifyInviteCode() }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when {
            actionId == EditorInfo.IME_ACTION_DONE -> {
                // Done on an empty field does nothing, since the button is enabled only while text
                // is present.
                if (binding.avtCpIicaInputCodeConfirm.isEnabled) {
                    binding.avtCpIicaInputCodeConfirm.performClick()
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (s) {
            // A null sequence leaves the button state unchanged.
            null -> {}
            else -> {
                binding.avtCpIicaInputCodeConfirm.isEnabled = s.isNotEmpty()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    companion object {
        /**
         * Shared by all instances and kept across launches; a launch that does not go through
         * start keeps whatever value the previous call left.
         */
        var isStartFromInviteMain: Boolean = false

        fun start(activity: Activity) {
            isStartFromInviteMain = activity is InviteFriendMainActivity

            activity.start(
                intent = Intent(activity, InviteInputCodeActivity::class.java).apply {
                    // If an instance is already in the task, the activities above it are cleared
                    // instead of stacking a new copy on top.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                transition = ActivityTransitionType.NONE.value,
                finish = false
            )
        }

        /**
         * Used as the prefix in this screen's log messages.
         */
        const val NAME = "InviteInputCodeActivity"
        internal const val CODE = "00100"
    }
}
