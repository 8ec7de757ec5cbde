/*
 * The rows are filled from PrefRepository.Account in onResume and again on every profile-update
 * action through eventObserver. runOnUiThread keeps those view updates on the main thread,
 * whatever thread sends the action. Every row's click goes through the one onClick, which picks
 * the screen to start by matching the row view, the invite row included. The window-style extra
 * decides only whether a touch outside closes the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteFriendMainActivity

/**
 * The user's profile: nickname, age, gender, e-mail, phone and linked apps, each row opening its
 * own edit screen. The values are read from the local account store and shown again whenever an
 * edit screen reports a profile update.
 */
internal class ProfileActivity : AppBaseActivity<AvtcbLyProfileActivityBinding>(), View.OnClickListener {
    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            if (action == FlowerAction.ACTION_NAME_PROFILE_UPDATE) {
                runOnUiThread { bindProfile() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A popup launch (from the button or the CashMore menu) and a full-screen launch (from the
        // More tab) differ only in the window, so the rows are the same.
        val windowStyle = extraParcel<WindowStyleParcel>(EXTRA_PARCEL)?.windowStyleType ?: WindowStyleType.NORMAL
        binding.avtCpPfaHeader.actionBack { finish() }
        // Only POPUP changes behaviour. A missing parcel or any other type leaves the
        // touch-outside setting at its default.
        if (windowStyle == WindowStyleType.POPUP) {
            setFinishOnTouchOutside(true)
        }
        listOf(
            binding.avtCpPfaLyNickname, binding.avtCpPfaLyAge, binding.avtCpPfaLyGender,
            binding.avtCpPfaLyEmail, binding.avtCpPfaLyPhone, binding.avtCpPfaLyAppLink,
            binding.avtCpPfaLyInvite
        ).forEach { it.setOnClickListener(this) }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume picks up edits made in the screens opened from this one.
        bindProfile()
    }

    private fun bindProfile() {
        with(PrefRepository.Account) {
            binding.avtCpPfaTvNickname.text = nickname
            binding.avtCpPfaTvAge.text = birthYear
            // A missing gender shows as NONE's name.
            binding.avtCpPfaTvGender.text = (gender ?: UserGenderType.NONE).toNameValue()
            binding.avtCpPfaTvEmail.text = email
            // The phone number shows only once it is verified; otherwise the row is blank.
            binding.avtCpPfaTvPhone.text = if (phoneNumberVerified) phoneNumber else ""
        }
    }

    override fun onClick(view: View?) {
        // Matches the clicked view against the bound row views. A view that matches none does
        // nothing.
        when (view) {
            binding.avtCpPfaLyNickname -> ProfileNicknameActivity.start(this)
            binding.avtCpPfaLyAge -> ProfileAgeActivity.start(this)
            binding.avtCpPfaLyGender -> ProfileGenderActivity.start(this)
            binding.avtCpPfaLyEmail -> ProfileEmailActivity.start(this)
            binding.avtCpPfaLyPhone -> ProfilePhoneAuthActivity.start(this)
            binding.avtCpPfaLyAppLink -> ProfileAppLinkActivity.start(this)
            binding.avtCpPfaLyInvite -> InviteFriendMainActivity.start(this)
        }
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileActivity"
        /**
         * The intent extra key under which start puts the window-style parcel and onCreate reads
         * it.
         */
        private const val EXTRA_PARCEL = "parcel:window_style"

        fun start(context: Context, parcel: WindowStyleParcel) {
            val intent = Intent(context, ProfileActivity::class.java)
                .putExtra(EXTRA_PARCEL, parcel)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // A context that is not an activity has no task to start into, so startActivity needs
            // NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
