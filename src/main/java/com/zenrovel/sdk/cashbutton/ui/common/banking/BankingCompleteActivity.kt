/*
 * Shows the banking completion screen: its header balance refreshes on cash-update events, and its
 * one button reports RESULT_OK and opens the dashboard on the offerwall tab.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyBankingCompleteActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

class BankingCompleteActivity : AppBaseActivity<AvtcbLyBankingCompleteActivityBinding>() {

    companion object {
        const val CODE: String = "00000"
        const val NAME: String = "BankingCompleteActivity"
        /**
         * FLAG_ACTIVITY_FORWARD_RESULT makes this screen answer whoever asked the launching
         * activity for a result, so the RESULT_OK set later reaches that original requester.
         */
        fun start(activity: Activity, finish: Boolean = false) {
            activity.start(
                Intent(activity, BankingCompleteActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT),
                ActivityTransitionType.NONE.value,
                finish
            )
        }
    }

    /**
     * Only ACTION_NAME_CASH_UPDATE is handled; any other action falls through to Unit and is
     * ignored.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    // Reloads the header's balance so the shown amount follows the cash update
                    // just received.
                    binding.avtCpBcfHeader.refreshBalance()
                }

                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpBcfButtonMove.setOnClickListener(this::onMoveButtonClick)
    }

    private fun onMoveButtonClick(view: View) {
        // The result is set before the dashboard is launched, so it is already recorded whenever
        // this activity finishes and its result is delivered.
        this.setResult(Activity.RESULT_OK)
        AvtDashBoardMainActivity.start(this, MainParcel(BottomTabMenuType.OFFERWALL), true)
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }
}
