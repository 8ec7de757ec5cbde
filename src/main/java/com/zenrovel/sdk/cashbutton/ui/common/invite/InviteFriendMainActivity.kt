/*
 * Shows the invite-friend screen. On creation it exits if invites are disabled; otherwise it picks
 * a header from a static flag set by start, binds the stored invite code and fetches the invite
 * image and server message. Each of the three buttons first goes through
 * VerifyAccountLinkHelper.verifyAccount, and only its callback shares the invite text, opens code
 * entry or copies the code. Copying registers a clipboard listener that shows one snackbar when
 * the clipboard holds the invite code; finish and onDestroy unregister it. Balances refresh on
 * resume and on cash-update events.
 */
package com.zenrovel.sdk.cashbutton.ui.common.invite

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.invite.ResInvite
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointServerText
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity
import com.bumptech.glide.Glide
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInviteFriendMainActivityBinding

internal class InviteFriendMainActivity : AppBaseActivity<AvtcbLyInviteFriendMainActivityBinding>(), View.OnClickListener {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    /**
     * Handles only the cash-update action, refreshing both headers' balances whichever one is
     * visible; every other action falls into the empty branch.
     */
    override val eventObserver = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpIfmaSmallHeader.refreshBalance()
                    binding.avtCpIfmaHeader.refreshBalance()
                }

                else -> {}
            }
        }
    }
    /**
     * Runs on any clipboard change while registered, not only this screen's copy. It reads
     * plain-text clips only, coerces the first item to text and compares it with the stored invite
     * code.
     */
    private val primaryClipChangedListener = ClipboardManager.OnPrimaryClipChangedListener {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).let { manager ->
            val clip = manager.primaryClip
            val description = manager.primaryClipDescription
            if (description != null && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // A missing clip or item becomes an empty string, so it matches only when the
                // stored invite code is also empty.
                val pasteData = clip?.getItemAt(0)?.coerceToText(this@InviteFriendMainActivity)?.toString() ?: ""
                if ((pasteData == PrefRepository.Account.inviteCode) && !copyToClipBoardShowToast) {
                    copyToClipBoardShowToast = true
                    showSnackBar("추천코드 $pasteData" + "가 복사 되었습니다.")
                }
            }
        }
    }

    /**
     * Reset to false on each copy click and set true by the first matching clipboard event, so
     * further change notifications for the same copy show no second snackbar.
     */
    private var copyToClipBoardShowToast = false

    companion object {
        internal const val NAME = "InviteFriendMainActivity"
        internal const val CODE = "00100"
        /**
         * Static state shared by all instances: start writes it before launching and onCreate
         * reads it, so a launch that bypasses start keeps the value left by the last start call.
         */
        var isStartFromProfile: Boolean = false
        /**
         * Written by a successful getInvite response and read by getInviteMessage; before that
         * response it holds an empty string or the value from an earlier instance.
         */
        var inviteServerMessage: String = ""

        fun start(activity: Activity) {
            // True only when launched from ProfileActivity, which selects the small header with a
            // back action instead of the full header with a close action.
            isStartFromProfile = (activity is ProfileActivity)
            val intent = Intent(activity, InviteFriendMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Joins the message, a blank line, the partner app name directly followed by
     * inviteServerMessage, a blank line, then the code and store lines. For example, name "A",
     * custom message "Hi", server message " bonus" and code "X1" give "Hi \n\nA bonus \n\n"
     * followed by the code line and the install line. An empty AppInfo.name falls back to
     * partnerAppName(), and a non-empty stored custom message replaces the default text.
     */
    internal fun getInviteMessage(): String {
        val appInfo = AppConstants.Setting.AppInfo
        val inviteShareFormat = run {
            val partnerAppName = appInfo.name.ifEmpty {
                this@InviteFriendMainActivity.partnerAppName()
            }
            val inviteModel = PrefRepository.Invite
            val message = when (inviteModel.customMessage.isEmpty()) {
                true -> {
                    "${partnerAppName}의 다양한 기능들과 함께 무료 ${getInAppPointName("캐시")}를 " +
                        "적립하고 실시간 계좌 이체로 현금 출금 하세요."
                }

                else -> inviteModel.customMessage
            }
            // When storeSetting is null, the string template inserts the text "null" as the
            // install URL.
            val link = "추천인코드 : ${PrefRepository.Account.inviteCode}\n" +
                "안드로이드 설치 : ${appInfo.storeSetting?.url}"
            "${message} \n\n${partnerAppName}${inviteServerMessage} \n\n$link"
        }
        return inviteShareFormat
    }

    /**
     * Called from onCreate and onResume so that a code created on another screen shows on return:
     * with a code, the button gets the copy label and the code is shown; without one, it gets the
     * make label and "-".
     */
    private fun inviteViewBind() {
        binding.avtCpIfmaButtonCopyInviteCode.text = getString(
            if (PrefRepository.Account.inviteCode.isNotEmpty()) R.string.zenrovel_string_button_copy
            else R.string.zenrovel_string_button_make
        )
        binding.avtCpIfmaTvInviteCode.text = if (PrefRepository.Account.inviteCode.isNotEmpty()) PrefRepository.Account.inviteCode else "-"
    }

    /**
     * The progress bar is shown before the request. A failure shows a toast and closes the screen;
     * a success hides the bar, loads the image, fades in the copy button and stores the server
     * message for later sharing.
     */
    private fun requestInviteView() {
        binding.avtCpIfmaProgressbar.toVisible(true)
        ApiInvite.getInvite(object : IEnvelopeCallback<ResInvite> {
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(this@InviteFriendMainActivity)
                finish()
            }

            override fun onSuccess(success: ResInvite) {
                binding.avtCpIfmaProgressbar.toVisible(false)
                // Glide is given the application context, so the load is not bound to this
                // activity's lifecycle.
                Glide.with(ZenrovelSDK.appContext)
                    .load(success.imageUrl)
                    .into(binding.avtCpIfmaIvInviteImage)
                with(AnimationExtension) { binding.avtCpIfmaButtonCopyInviteCode.fadeIn() }
                inviteServerMessage = success.message.getInAppPointServerText()
            }
        })
    }

    /**
     * Exceptions from removing the listener are swallowed here; onDestroy removes the same
     * listener again.
     */
    override fun finish() {
        super.finish()
        try {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(primaryClipChangedListener)
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(primaryClipChangedListener)
        super.onDestroy()
    }

    /**
     * A null view is ignored. The action type follows the button id, with invite-friend as the
     * fallback for any other id, and the real work runs only inside the verifyAccount callback.
     */
    override fun onClick(v: View?) {
        v ?: return
        val verify = when (v.id) {
            R.id.avt_cp_ifma_button_input_code -> VerifyAccountActionType.INPUT_INVITE_CODE
            R.id.avt_cp_ifma_button_copy_invite_code -> VerifyAccountActionType.COPY_INVITE_CODE
            else -> VerifyAccountActionType.INVITE_FRIEND
        }
        VerifyAccountLinkHelper.verifyAccount(
            activity = this,
            actionType = verify,
            callback = {
                when (v.id) {
                    R.id.avt_cp_ifma_button_invite_friend -> {
                        // When the SDK flag is set, the invite goes to an external page through
                        // FlowerBroadcast instead of the system share sheet.
                        when (ZenrovelSDK.isHaruWeatherApp) {
                            true -> FlowerBroadcast.landingExternalPage("page_external_invite_friend")
                            else -> {
                                val sendIntent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    putExtra(Intent.EXTRA_TEXT, getInviteMessage())
                                    type = "text/plain"
                                }
                                // Any exception from building or starting the chooser is
                                // swallowed, so the click then does nothing.
                                try {
                                    val shareIntent = Intent.createChooser(sendIntent, "친구 초대하기")
                                    startActivity(shareIntent)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    R.id.avt_cp_ifma_button_input_code -> {
                        InviteInputCodeActivity.start(this)
                    }

                    R.id.avt_cp_ifma_button_copy_invite_code -> {
                        // on copy
                        this@InviteFriendMainActivity.copyToClipBoardShowToast = false
                        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                            // Removing before adding keeps repeated copy clicks from registering
                            // the listener twice. Setting the clip after registration lets this
                            // copy trigger the snackbar check.
                            removePrimaryClipChangedListener(this@InviteFriendMainActivity.primaryClipChangedListener)
                            addPrimaryClipChangedListener(this@InviteFriendMainActivity.primaryClipChangedListener)
                            setPrimaryClip(ClipData.newPlainText("추천코드", PrefRepository.Account.inviteCode))
                        }
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With invites disabled, the screen finishes before any view setup, and return skips the
        // rest of onCreate.
        if (AppConstants.Setting.App.invite.useInvite.not()) {
            finish()
            return
        }
        // Exactly one header is shown, chosen by the static flag from start.
        binding.avtCpIfmaSmallHeader.toVisible(isStartFromProfile)
        binding.avtCpIfmaHeader.toVisible(!isStartFromProfile)
        // With no invite code at creation, the copy button starts hidden.
        binding.avtCpIfmaButtonCopyInviteCode.toVisible(PrefRepository.Account.inviteCode.isNotEmpty())
        binding.avtCpIfmaHeader.actionClose { finish() }
        binding.avtCpIfmaSmallHeader.actionBack { finish() }
        binding.avtCpIfmaButtonInputCode.setOnClickListener(this@InviteFriendMainActivity)
        binding.avtCpIfmaButtonInviteFriend.setOnClickListener(this@InviteFriendMainActivity)
        binding.avtCpIfmaButtonCopyInviteCode.setOnClickListener(this@InviteFriendMainActivity)
        inviteViewBind()
        requestInviteView()
    }

    /**
     * Rebinds the code and refreshes both balances every time the screen returns to the
     * foreground, for example after InviteInputCodeActivity.
     */
    override fun onResume() {
        inviteViewBind()
        binding.avtCpIfmaSmallHeader.refreshBalance()
        binding.avtCpIfmaHeader.refreshBalance()
        super.onResume()
    }
}
