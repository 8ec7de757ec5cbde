/*
 * Shows the inspection notice screen from ZenrovelSDK.inspectionSetting: a logo, an optional
 * period, a message that falls back to a string resource, and an optional external link button.
 * The back key is ignored, so the close button's finish() is the only exit the screen offers.
 */
package com.zenrovel.sdk.cashbutton.ui.common.inspection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInspectionActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class InspectionActivity : AppBaseActivity<AvtcbLyInspectionActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "InspectionActivity"
        fun start(activity: Activity) {
            val targetIntent = Intent(activity, InspectionActivity::class.java).apply {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and
                // removes the activities above it, so a second notice is not stacked on top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            activity.start(targetIntent, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no setting at all, only the period line is hidden; the logo, message and link keep
        // their layout defaults.
        ZenrovelSDK.inspectionSetting?.let { setting ->
            try {
                binding.avtCpIaIvLogo.setImageResource(R.drawable.avtcb_ir_cashbutton_logo_text)
                val startDate = setting.startDateTime?.toString("MM.dd HH:mm") ?: ""
                val endDate = setting.endDateTime?.toString("MM.dd HH:mm") ?: ""
                // The period is filled in only when both dates are present. If one date is
                // missing, the period view keeps whatever visibility the layout gave it.
                if (!(startDate.isEmpty() || endDate.isEmpty())) {
                    binding.avtCpIaTvPeriod.text = getString(R.string.zenrovel_string_inspection_period).format(startDate, endDate)
                    binding.avtCpIaTvPeriod.toVisible(true)
                }
            } catch (e: Exception) {
                binding.avtCpIaTvPeriod.toVisible(false)
            }

            if (setting.message.isNotEmpty()) {
                binding.avtCpIaTvMessage.text = setting.message
            } else {
                binding.avtCpIaTvMessage.setText(R.string.zenrovel_string_inspection_description)
            }
            // The link button appears only for a non-empty link. Its click hands the parsed URI to
            // any app that handles ACTION_VIEW.
            if (setting.link.isNotEmpty()) {
                binding.avtCpIaButtonLink.toVisible(true)
                binding.avtCpIaButtonLink.setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.link)))
                }
            } else {
                binding.avtCpIaButtonLink.toVisible(false)
            }
        } ?: binding.avtCpIaTvPeriod.toVisible(false)
        binding.avtCpIaButtonClose.setOnClickListener { finish() }
    }

    override fun onBackPressed() {
        // back navigation is ignored on the inspection screen
    }

}
