/*
 * Hosts a screen with a single button that hands the link from
 * R.string.avt_cm_link_cash_more_contact to whatever app handles ACTION_VIEW for it. Other screens
 * open it through the companion start method.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.databinding.AvtCmAccountNotExistActivityBinding

internal class CashMoreAccountNotExistActivity : AppBaseActivity<AvtCmAccountNotExistActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCmAneaBtGoWebMore.setOnClickListener { onGoWebMoreClick(view = it) }
    }

    private fun onGoWebMoreClick(view: View) {
        // The target URI lives in a string resource, so changing where the button leads means
        // editing resources, not this code.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.avt_cm_link_cash_more_contact)))
        startActivity(intent)
    }

    companion object {
        const val NAME = "CashMoreAccountNotExist"
        fun start(activity: Activity, isDisableAnim: Boolean = false) {
            val intent = Intent(activity, CashMoreAccountNotExistActivity::class.java).apply {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this activity in the task
                // forward and finishes the activities above it, instead of stacking another copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // The transition type is always NONE; isDisableAnim is forwarded to the start
            // extension unchanged.
            activity.start(intent, ActivityTransitionType.NONE.value, isDisableAnim)
        }
    }
}
