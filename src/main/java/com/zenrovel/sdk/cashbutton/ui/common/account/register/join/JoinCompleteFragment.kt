/*
 * Final step of account registration. When the view binding is ready, it sends a link request
 * built from a freshly generated recovery code and the data collected by the host
 * AccountRegisterActivity, then saves the returned access token and asks for the profile. If the
 * profile cannot be loaded, it stores the entered data locally instead. Only after that finishes
 * does it attach the button handlers and show the stored providerUserID, so onCreate must already
 * have set parentActivity and loadingDialog. The three buttons copy that code, open an email
 * chooser, or close the registration activity toward the OFFERWALL tab.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageTextHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinCompleteFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteInputCodeActivity
import java.util.UUID

class JoinCompleteFragment :
    AppBaseFragment<AvtcbLyAccountJoinCompleteFragmentBinding>(),
    View.OnClickListener {
    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
     * throws a ClassCastException there.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    companion object {
        const val NAME = "JoinCompleteFragment"
        const val CODE = "00000"

        fun createInstance(): JoinCompleteFragment {
            return JoinCompleteFragment()
        }
    }

    /**
     * The callback runs only on the success path, after the profile request has answered. On
     * failure the flow leaves through the error dialog instead.
     */
    private fun requestAccountLink(callback: () -> Unit) {
        this.loadingDialog.show()

        // A random UUID string, for example 36 characters with hyphens. It is sent as the recovery
        // code and kept as providerUserID if the profile load fails.
        val recoveryCode = UUID.randomUUID().toString()
        val isRecoveryCodeEmailSend = true
        val account = ReqUserLink(
            recoveryCode,
            phoneNumber = parentActivity.phoneNumber,
            email = parentActivity.email,
            nickname = parentActivity.nickname,
            gender = parentActivity.genderType,
            birthDate = parentActivity.birthYear
        )
        this.loadingDialog.show()
        ApiAccount.postLink(
            account,
            object : IEnvelopeCallback<ResUserLink> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // UI work is skipped entirely when isAvailable() is false, so the dialog is
                    // then left to the onStop and onDestroy dismissals.
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        // Closing the failure dialog sends the user back to the lobby with false.
                        failure.showDialog(parentActivity) {
                            parentActivity.moveLobby(false)
                        }
                    }
                }

                override fun onSuccess(success: ResUserLink) {
                    if (isAvailable()) {
                        // The token is persisted before the profile request is issued.
                        PrefRepository.Account.accessToken = success.accessToken
                        // This inner callback does not check isAvailable() again before touching
                        // parentActivity, the callback and the dialog.
                        AppDataStore.Account.getProfile { isSuccess, _ ->
                            // profile could not be loaded: keep the entered registration data locally
                            if (!isSuccess) {
                                PrefRepository.Account.run {
                                    phoneNumber = parentActivity.phoneNumber
                                    phoneNumberVerified = true
                                    nickname = parentActivity.nickname
                                    birthYear = parentActivity.birthYear
                                    email = parentActivity.email
                                    providerUserID = recoveryCode
                                    providerType = UserProviderType.RECOVERY
                                }
                            }
                            // Runs whether or not the profile loaded, so the completion screen is
                            // always wired once the link itself succeeded. The sign-up event and
                            // the dialog dismissal follow.
                            callback()
                            Flower.signUp(NAME)
                            loadingDialog.dismiss()
                        }
                    }
                }
            }
        )
    }

    override fun onCompleteViewBinding() {
        // Buttons get no listeners until the link succeeds, so taps before then, or after a
        // failure, do nothing.
        this.requestAccountLink {
            binding.avtCpAjcfButtonClipboard.setOnClickListener(this)
            binding.avtCpAjcfButtonEmail.setOnClickListener(this)
            binding.avtCpAjcfButtonComplete.setOnClickListener(this)
            binding.avtCpAjcfButtonComplete.text = getString(R.string.zenrovel_string_button_go_cash).getInAppPointName()
            // Shows whatever providerUserID PrefRepository holds after the link flow. That is the
            // generated recovery code when the profile load failed.
            binding.avtCpAjcfTvRecoveryCode.text = PrefRepository.Account.providerUserID

            // The invite-code screen is launched on top of this one when invites are enabled in
            // settings.
            if (AppConstants.Setting.App.invite.useInvite) {
                InviteInputCodeActivity.start(parentActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = this.activity as AccountRegisterActivity
        // Created here because requestAccountLink shows it from onCompleteViewBinding, which needs
        // it initialised first.
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissal is wrapped so a dialog that is not attached or already gone only logs an error
        // instead of crashing teardown.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissing on stop means a request still in flight loses its loading indicator if the
        // user leaves, and the dialog is not shown again on return.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajcf_button_clipboard -> {
                val clipboard = parentActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the stored providerUserID, the same value displayed on screen, as plain
                // text.
                val clip = ClipData.newPlainText("회원코드", PrefRepository.Account.providerUserID)
                clipboard.setPrimaryClip(clip)
                parentActivity.showToast("회원코드가 복사 되었습니다.")
            }

            R.id.avt_cp_ajcf_button_email -> {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.type = "plain/Text"
                // A mailto: URI with ACTION_SENDTO limits the chooser to apps that handle email.
                emailIntent.data = Uri.parse("mailto:")
                // A recipient is filled in only when a stored email exists; otherwise the user
                // enters one in the mail app.
                PrefRepository.Account.let { account ->
                    if (account.email.isNotEmpty()) {
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(account.email))
                    }
                }
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, MessageTextHelper.makeRecoveryCodeEmailSubject(parentActivity))
                emailIntent.putExtra(Intent.EXTRA_TEXT, MessageTextHelper.makeRecoveryCodeEmailBody(parentActivity))
                try {
                    // With no app able to take the intent, the ActivityNotFoundException is turned
                    // into a toast.
                    startActivity(Intent.createChooser(emailIntent, "메일보내기"))
                } catch (e: ActivityNotFoundException) {
                    parentActivity.showToast("메일을 보낼 수 있는 앱이 필요합니다.")
                }
            }

            R.id.avt_cp_ajcf_button_complete -> {
                // Ends registration by handing OFFERWALL to the host activity as the tab to open.
                parentActivity.closeActivity(BottomTabMenuType.OFFERWALL)
            }
        }
    }
}
