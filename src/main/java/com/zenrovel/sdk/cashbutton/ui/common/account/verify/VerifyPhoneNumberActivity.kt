/*
 * Runs a two-step phone verification flow by swapping fragments into one container: step 0 is
 * PhoneNumberInputFragment and step 1 is PhoneNumberCodeFragment. currentIndex records the current
 * step, and back presses are forwarded only on step 0. The activity also holds the phone number
 * and verificationID passed between the steps. Both start empty and are set by the input fragment
 * before it moves to step 1.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class VerifyPhoneNumberActivity :
    AppBaseActivity<AvtcbLyAccountVerifyPhoneNumberActivityBinding>() {
    private var currentIndex: Int = 0
    /**
     * A null direction replaces the fragment without animation, true slides the new fragment in
     * from the right, and false slides it in from the left; pop animations are 0.
     */
    private fun transactionFragment(fragment: Fragment, direction: Boolean? = null) {
        val transaction = supportFragmentManager.beginTransaction().apply {
            if (direction != null) {
                if (direction) {
                    setCustomAnimations(R.anim.avtcb_tst_slide_from_right, R.anim.avtcb_tst_slide_to_left, 0, 0)
                } else {
                    setCustomAnimations(R.anim.avtcb_tst_slide_from_left, R.anim.avtcb_tst_slide_to_right, 0, 0)
                }
            }
        }
        // replace removes whatever fragment currently fills the container, so only one step is
        // attached there at a time.
        transaction.replace(R.id.avt_cp_avpna_ly_content_view, fragment, null)
        transaction.commit()
    }

    fun movePhoneNumber(direction: Boolean? = null) {
        this.currentIndex = 0
        this.transactionFragment(
            fragment = PhoneNumberInputFragment.createInstance(),
            direction = direction
        )
    }

    fun movePhoneNumberCode(direction: Boolean) {
        this.currentIndex = 1
        this.transactionFragment(
            fragment = PhoneNumberCodeFragment.createInstance(),
            direction = direction
        )
    }


    private var phoneNumber: String = ""
    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun getPhoneNumber(): String {
        return phoneNumber
    }

    private var verificationID: String = ""
    fun updateVerificationID(verificationID: String) {
        this.verificationID = verificationID
    }

    fun getVerificationID(): String {
        return verificationID
    }


    /**
     * On step 1 the back press is swallowed, so back does not leave the code step.
     */
    override fun onBackPressed() {
        when (this.currentIndex) {
            0 -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No direction is given for the first step, so it appears without a slide animation.
        this.movePhoneNumber()

    }

    fun closeActivity() {
        finish()
    }

    companion object {
        /**
         * VerifyPhoneNumberActivity 고유 코드
         */
        internal const val CODE = "00100"
        internal const val NAME = "VerifyPhoneNumberActivity"

        fun start(activity: Activity, isFinish: Boolean = false) {
            activity.start(
                Intent(activity, VerifyPhoneNumberActivity::class.java).apply {
                    // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance and
                    // brings that instance forward instead of stacking another one.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                isFinish
            )
        }
    }
}
