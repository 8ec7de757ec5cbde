/*
 * A licence screen whose header back action finishes it; start() opens it with CLEAR_TOP, so if an
 * instance already sits in the task, the activities above it are cleared.
 */
package com.zenrovel.sdk.cashbutton.ui.common.license

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyLicenseActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/** The open-source licences of the libraries the SDK ships with, opened from the More tab. */
class LicenseActivity : AppBaseActivity<AvtcbLyLicenseActivityBinding>() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpLaHeader.actionBack { finish() }
    }

    companion object {
        /**
         * Constants naming this screen; nothing in this file reads them.
         */
        const val CODE = "00100"
        const val NAME = "LicenseActivity"

        /**
         * Takes an Activity, so the new screen joins that activity's task without a NEW_TASK flag.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, LicenseActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
