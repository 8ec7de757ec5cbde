/*
 * Runs the account join and recovery flows as a series of fragments swapped into one content
 * container, and holds the values each step collects. Every move method records the current step
 * in joinPosition or recoveryPosition, sets the other counter to zero, and then replaces the shown
 * fragment through transactionFragment. No fragment back stack is used, so onBackPressed reads
 * those two counters to choose the previous step. moveLobby clears all collected values and both
 * counters, and onCreate calls it so the lobby is shown first. closeActivity either finishes the
 * activity or hands off to the dashboard with a chosen tab.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRegisterActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinAgeFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinCompleteFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinEmailFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinGenderFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinNicknameFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinPhoneVerifyCodeFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinPhoneVerifyFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinTermsFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery.RecoveryCodeFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery.RecoveryPhoneVerifyCodeFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery.RecoveryPhoneVerifyFragment
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

/**
 * The public getters with private setters let the step fragments read the collected join and
 * recovery values, while changes can only go through the update methods below.
 */
class AccountRegisterActivity : AppBaseActivity<AvtcbLyAccountRegisterActivityBinding>() {

    //region [s] join
    var phoneNumber: String = ""
        private set
    var verificationID: String = ""
        private set
    var nickname: String = ""
        private set
    var genderType: UserGenderType = UserGenderType.NONE
        private set
    var birthYear: String = ""
        private set
    var email: String = ""
        private set

    /**
     * Restores every join value to its default. It is called only from moveLobby, so returning to
     * the lobby discards a half-filled join.
     */
    private fun resetJoin() {
        phoneNumber = ""
        verificationID = ""
        nickname = ""
        genderType = UserGenderType.NONE
        birthYear = ""
        email = ""
    }

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun updateVerificationID(verificationID: String) {
        this.verificationID = verificationID
    }

    fun updateNickname(nickname: String) {
        this.nickname = nickname
    }

    fun updateGender(genderType: UserGenderType) {
        this.genderType = genderType
    }

    fun updateBirthYear(birthYear: String) {
        this.birthYear = birthYear
    }

    fun updateEmail(email: String) {
        this.email = email
    }

    //endregion [e] join

    //region [s] recovery
    var recoveryCode: String = ""
        private set

    /**
     * Also clears phoneNumber and verificationID, because join and recovery share those two
     * fields. Calling this during a join therefore wipes the join's phone data as well.
     */
    fun resetRecovery() {
        this.phoneNumber = ""
        this.verificationID = ""
        this.recoveryCode = ""
    }

    fun updateRecoveryCode(recoveryCode: String) {
        this.recoveryCode = recoveryCode
    }
    //endregion [e] recovery

    //region [s] move join
    private var joinPosition: Int = 0

    /**
     * joinPosition counts join steps 1 to 8 and recoveryPosition counts recovery steps 1 to 3,
     * with 0 meaning that flow is not active. Each move sets one counter and zeroes the other, so
     * onBackPressed only ever acts on one flow.
     */
    fun moveJoinPhoneVerity(isForward: Boolean) {
        joinPosition = 1
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinPhoneVerifyFragment.createInstance(),
            isForward = isForward,
        )
    }

    fun moveJoinPhoneVerifyCode(isForward: Boolean) {
        joinPosition = 2
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinPhoneVerifyCodeFragment.createInstance(),
            isForward = isForward,
        )
    }

    fun moveJoinTerms(isForward: Boolean) {
        joinPosition = 3
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinTermsFragment.createInstance(),
            isForward = isForward,
        )
    }

    fun moveJoinNickname(isForward: Boolean) {
        joinPosition = 4
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinNicknameFragment.createInstance(),
            isForward = isForward,
        )
    }

    fun moveJoinGender(isForward: Boolean) {
        joinPosition = 5
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinGenderFragment.createInstance(),
            isForward = isForward,
        )
    }

    fun moveJoinAge(isForward: Boolean) {
        joinPosition = 6
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinAgeFragment.createInstance(),
            isForward = isForward,
        )
    }

    fun moveJoinEmail(isForward: Boolean) {
        joinPosition = 7
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinEmailFragment.createInstance(),
            isForward = isForward,
        )
    }

    /**
     * This step takes no direction and always slides forward. Pressing back here (position 8) goes
     * to the default back handling rather than returning to the email step.
     */
    fun moveJoinComplete() {
        joinPosition = 8
        recoveryPosition = 0
        transactionFragment(
            targetFragment = JoinCompleteFragment.createInstance(),
            isForward = true,
        )
    }
    //endregion [e] move join

    //region [s] move account
    fun moveRecovery(isForward: Boolean) {
        joinPosition = 0
        recoveryPosition = 1
        transactionFragment(
            targetFragment = RecoveryCodeFragment.createInstance(),
            isForward = isForward,
        )
    }

    fun moveRecoveryPhoneVerify(isForward: Boolean) {
        joinPosition = 0
        recoveryPosition = 2
        transactionFragment(
            targetFragment = RecoveryPhoneVerifyFragment.createInstance(),
            isForward = isForward,
        )
    }

    fun moveRecoveryPhoneVerifyCode(isForward: Boolean) {
        joinPosition = 0
        recoveryPosition = 3
        transactionFragment(
            targetFragment = RecoveryPhoneVerifyCodeFragment.createInstance(),
            isForward = isForward,
        )
    }

    /**
     * isForward defaults to null, so when onCreate first shows the lobby it appears without a
     * slide animation.
     */
    fun moveLobby(isForward: Boolean? = null) {
        this.resetJoin()
        this.resetRecovery()

        joinPosition = 0
        recoveryPosition = 0
        transactionFragment(
            targetFragment = AccountRegisterFragment.createInstance(),
            isForward = isForward,
        )
    }
    //endregion [e] move account

    private var recoveryPosition: Int = 0

    /**
     * For example, at join step 5 (gender), back calls moveJoinNickname(false). That leaves
     * joinPosition at 4 and recoveryPosition at 0, so the recovery block and the final default
     * call are both skipped.
     */
    override fun onBackPressed() {
        if (joinPosition > 0) {
            when (joinPosition) {
                1 -> {
                    // The return is needed because moveLobby sets both counters to 0. Without it,
                    // control would reach the final check and call super.onBackPressed, closing
                    // the activity right after the lobby is shown.
                    moveLobby(isForward = false)
                    return
                }
                2 -> moveJoinPhoneVerity(isForward = false)
                // At the terms step, back does not move to another step. It asks for confirmation
                // and closes the whole activity only on the positive choice.
                3 -> MessageDialogHelper.determine(
                    activity = this,
                    message = R.string.zenrovel_string_account_join_cancel_message,
                    onPositive = {
                        this.closeActivity()
                    },
                ).show()

                4 -> moveJoinTerms(isForward = false)
                5 -> moveJoinNickname(isForward = false)
                6 -> moveJoinGender(isForward = false)
                7 -> moveJoinAge(isForward = false)
                8 -> super.onBackPressed()
            }
        }

        if (recoveryPosition > 0) {
            when (recoveryPosition) {
                1 -> {
                    moveLobby(isForward = false)
                    return
                }
                // Recovery steps go back one step each, and step 1 returns to the lobby, using the
                // same early return as the join flow.
                2 -> moveRecovery(isForward = false)
                3 -> moveRecoveryPhoneVerify(isForward = false)
            }
        }

        // Back falls through to the default behaviour only in the lobby, where both counters are
        // 0.
        if (joinPosition == 0 && recoveryPosition == 0) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Recreation also passes through here, so the lobby is shown again and every collected
        // value starts from its default.
        moveLobby()
    }

    private fun transactionFragment(
        targetFragment: Fragment,
        isForward: Boolean? = null,
    ) {
        val transaction = this.supportFragmentManager.beginTransaction()
        // With null the transaction gets no custom animation. true slides the new fragment in from
        // the right, and false slides it in from the left. The pop animations are 0 because
        // nothing is added to the back stack.
        isForward?.let {
            if (it) {
                transaction.setCustomAnimations(
                    R.anim.avtcb_tst_slide_from_right,
                    R.anim.avtcb_tst_slide_to_left,
                    0,
                    0,
                )
            } else {
                transaction.setCustomAnimations(
                    R.anim.avtcb_tst_slide_from_left,
                    R.anim.avtcb_tst_slide_to_right,
                    0,
                    0,
                )
            }
        }
        // replace removes the fragment currently in the content container. Going back to an
        // earlier step therefore builds a fresh instance through its createInstance.
        transaction.replace(
            R.id.avt_cp_ara_ly_content_view,
            targetFragment,
            null,
        )
        transaction.commit()
    }

    /**
     * A null or NONE type simply finishes the activity. Any other tab type starts the dashboard
     * with a MainParcel that selects that tab, passing close = true.
     */
    fun closeActivity(bottomTabMenuType: BottomTabMenuType? = null) {
        when (val type = bottomTabMenuType ?: BottomTabMenuType.NONE) {
            BottomTabMenuType.NONE -> {
                finish()
            }

            else -> {
                MainParcel(selectedMenuType = type)
                    .apply {
                        AvtDashBoardMainActivity.start(
                            activity = this@AccountRegisterActivity,
                            parcel = this,
                            close = true,
                        )
                    }
            }
        }
    }

    companion object {
        const val NAME = "AccountRegisterActivity"
        const val CODE = "00100"

        fun start(
            activity: Activity, finishAllBeforeActivity: Boolean = false,
        ) {
            // FLAG_ACTIVITY_CLEAR_TOP is added to the intent, and finishAllBeforeActivity is
            // passed through to the start extension together with the NONE transition type.
            activity.start(
                android.content.Intent(activity, AccountRegisterActivity::class.java).apply {
                    this.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value, finishAllBeforeActivity,
            )
        }
    }
}
