/*
 * Drives the gender step of account registration inside AccountRegisterActivity. Tapping the male
 * or female tile restyles both tiles so only the tapped one looks selected, stores the choice in
 * gender and enables the next button. Next passes the stored gender to the activity and moves
 * forward to the age step with true, while the back arrow returns to the nickname step with false.
 * The same string, passed through getInAppPointName, serves as both the title and the fallback
 * message when no gender is chosen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinGenderFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class JoinGenderFragment : AppBaseFragment<AvtcbLyAccountJoinGenderFragmentBinding>(), OnClickListener {

    companion object {
        const val NAME = "JoinGenderFragment"
        const val CODE = "00000"

        fun createInstance() = JoinGenderFragment()
    }

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Stays NONE until a tile is tapped, and no branch resets it. As a plain field it is not kept
     * in savedInstanceState, so a newly created fragment starts at NONE again.
     */
    private var gender: UserGenderType = UserGenderType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException under any other activity, and the gender update and the next
        // and back moves all go through this reference.
        parentActivity = activity as AccountRegisterActivity
        // Built before the view exists so onStop and onDestroy find the lateinit field set.
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismiss errors are logged rather than rethrown so teardown continues.
        try {
            loadingDialog.dismiss()
            LogTracer.i {
                "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss"
            }
        } catch (e: Exception) {
            LogTracer.e {
                "$NAME -> onDestroy -> dismiss -> error -> ${e.message}"
            }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i {
                "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss"
            }
        } catch (e: Exception) {
            LogTracer.e {
                "$NAME -> onStop -> dismiss -> error -> ${e.message}"
            }
        }
    }

    override fun onClick(v: View?) {
        // Each branch sets all three views of both tiles. The chosen tile gets the 0091ea circle,
        // its on icon and white text, and the other gets the ced4db circle, its off icon and grey
        // text, so repeated taps always leave one consistent selection.
        if (v?.id == R.id.avt_cp_ajgf_ly_gender_male) {
            binding.avtCpAjgfLyGenderMale.setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
            binding.avtCpAjgfIvGenderMale.setImageResource(R.drawable.avtcb_vd_male_on)
            binding.avtCpAjgfTvGenderMale.setTextColor(Color.parseColor("#FFFFFF"))

            binding.avtCpAjgfLyGenderFemale.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
            binding.avtCpAjgfIvGenderFemale.setImageResource(R.drawable.avtcb_vd_female_off)
            binding.avtCpAjgfTvGenderFemale.setTextColor(Color.parseColor("#99A6B6"))

            gender = UserGenderType.MALE
            binding.avtCpAjgfButtonNext.isEnabled = true

        } else if (v?.id == R.id.avt_cp_ajgf_ly_gender_female) {
            binding.avtCpAjgfLyGenderMale.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
            binding.avtCpAjgfIvGenderMale.setImageResource(R.drawable.avtcb_vd_male_off)
            binding.avtCpAjgfTvGenderMale.setTextColor(Color.parseColor("#99A6B6"))

            binding.avtCpAjgfLyGenderFemale.setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
            binding.avtCpAjgfIvGenderFemale.setImageResource(R.drawable.avtcb_vd_female_on)
            binding.avtCpAjgfTvGenderFemale.setTextColor(Color.parseColor("#FFFFFF"))

            gender = UserGenderType.FEMALE
            binding.avtCpAjgfButtonNext.isEnabled = true

        } else if (v?.id == R.id.avt_cp_ajgf_button_next) {
            // Guards the case where next is tapped while gender is still NONE, and then shows a
            // confirm dialog instead of advancing.
            if (gender != UserGenderType.NONE) {
                parentActivity.updateGender(gender)
                parentActivity.moveJoinAge(true)
            } else {
                MessageDialogHelper.confirm(parentActivity, getString(R.string.zenrovel_string_please_select_a_gender).getInAppPointName()).show()
            }
        }
    }

    override fun onCompleteViewBinding() {
        binding.run {
            avtCpAjgfLyGenderMale.setOnClickListener(this@JoinGenderFragment)
            avtCpAjgfLyGenderFemale.setOnClickListener(this@JoinGenderFragment)
            avtCpAjgfButtonNext.setOnClickListener(this@JoinGenderFragment)
            // Title text goes through getInAppPointName, as does the fallback dialog message.
            avtCpAjgfTvGenderTitle.text = getString(R.string.zenrovel_string_please_select_a_gender).getInAppPointName()
            avtCpAjgfIvActionBack.setOnClickListener {
                parentActivity.moveJoinNickname(false)
            }
        }
    }

}
