/*
 * Lets the user pick a gender for the account and save it. The selection lives in userGenderType,
 * which starts as the value stored in PrefRepository. Each tap on an option changes it through
 * setUserGenderType, which gates the confirm button, and then bindProfileGender redraws both
 * options. Confirm sends the choice with ApiAccount.putMe behind a loading dialog. A successful
 * save stores the gender locally, shows a toast and closes the screen. A failed save shows an
 * error dialog that also closes the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileGenderActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ProfileGenderActivity : AppBaseActivity<AvtcbLyProfileGenderActivityBinding>(), View.OnClickListener {

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileGenderActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and clears the activities
         * above it, so repeated launches do not stack copies.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileGenderActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    /**
     * The NONE default is replaced in onCreate by the stored gender before anything is drawn.
     */
    private var userGenderType: UserGenderType = UserGenderType.NONE

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * The selected option gets the highlighted circle, the "on" icon and the selected text colour,
     * and the other option gets the plain versions. NONE draws both as unselected, so this must be
     * called after every change to userGenderType.
     */
    private fun bindProfileGender() = with(binding) {
        when (userGenderType) {
            UserGenderType.MALE -> {
                avtCpPgaLyGenderMale.setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                avtCpPgaIvGenderMale.setImageResource(R.drawable.avtcb_vd_male_on)
                avtCpPgaTvGenderMale.setTextColor(Color.parseColor("#FFFFFF"))

                avtCpPgaLyGenderFemale.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                avtCpPgaIvGenderFemale.setImageResource(R.drawable.avtcb_vd_female_off)
                avtCpPgaTvGenderFemale.setTextColor(Color.parseColor("#99A6B6"))
            }
            UserGenderType.FEMALE -> {
                avtCpPgaLyGenderMale.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                avtCpPgaIvGenderMale.setImageResource(R.drawable.avtcb_vd_male_off)
                avtCpPgaTvGenderMale.setTextColor(Color.parseColor("#99A6B6"))

                avtCpPgaLyGenderFemale.setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                avtCpPgaIvGenderFemale.setImageResource(R.drawable.avtcb_vd_female_on)
                avtCpPgaTvGenderFemale.setTextColor(Color.parseColor("#FFFFFF"))
            }
            UserGenderType.NONE -> {
                avtCpPgaLyGenderMale.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                avtCpPgaIvGenderMale.setImageResource(R.drawable.avtcb_vd_male_off)
                avtCpPgaTvGenderMale.setTextColor(Color.parseColor("#99A6B6"))

                avtCpPgaLyGenderFemale.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                avtCpPgaIvGenderFemale.setImageResource(R.drawable.avtcb_vd_female_off)
                avtCpPgaTvGenderFemale.setTextColor(Color.parseColor("#99A6B6"))
            }
        }
    }

    private fun requestAccountUpdate() {
        // The loading dialog is dismissed in both callbacks, so it never stays up after the
        // request ends.
        loadingDialog.show()
        ApiAccount.putMe(ReqUser(gender = userGenderType),
            object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // Dismissing the error dialog closes the screen without saving, so on failure
                    // the local gender stays at its old value.
                    failure.showDialog(this@ProfileGenderActivity) { finish() }
                }

                override fun onSuccess(success: ResVoid) {
                    loadingDialog.dismiss()
                    // The stored gender changes only after the server accepts the update.
                    PrefRepository.Account.gender = userGenderType
                    showToast("성별이 변경되었습니다.")
                    finish()
                }
            })
    }

    /**
     * This only gates the confirm button: it is enabled for MALE or FEMALE and disabled for NONE.
     * Choosing the gender that is already stored still enables it. It does not redraw the options,
     * so callers follow it with bindProfileGender.
     */
    private fun setUserGenderType(value: UserGenderType) {
        this.userGenderType = value
        binding.avtCpPgaButtonConfirm.isEnabled = this.userGenderType != UserGenderType.NONE
    }

    // MARK: - Override
    override fun onClick(v: View?) {
        when (v?.id) {
            // The options are only selected, never deselected by a second tap, so once a gender is
            // chosen confirm stays enabled.
            R.id.avt_cp_pga_ly_gender_male -> {
                this.setUserGenderType(value = UserGenderType.MALE)
                this.bindProfileGender()
            }
            R.id.avt_cp_pga_ly_gender_female -> {
                this.setUserGenderType(value = UserGenderType.FEMALE)
                this.bindProfileGender()
            }
            R.id.avt_cp_pga_button_confirm -> {
                this.requestAccountUpdate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            avtCpPgaHeader.actionBack { finish() }

            // Seeding from the stored gender means a user with a saved gender sees it highlighted
            // and can confirm at once. A stored NONE leaves confirm disabled until an option is
            // tapped.
            this@ProfileGenderActivity.setUserGenderType(value = PrefRepository.Account.gender)
            this@ProfileGenderActivity.bindProfileGender()

            avtCpPgaLyGenderMale.setOnClickListener(this@ProfileGenderActivity)
            avtCpPgaLyGenderFemale.setOnClickListener(this@ProfileGenderActivity)
            avtCpPgaButtonConfirm.setOnClickListener(this@ProfileGenderActivity)
        }
    }
}
