/*
 * Shows the screen after an exchange completes. start opens it with no transition and can finish
 * the caller. onCreate starts a cash sync. The header balance refreshes when a cash-update event
 * reaches eventObserver. The screen can be left only through the header's close action or the move
 * button, which sets RESULT_OK and opens the main activity on the OFFERWALL tab.
 */
package com.zenrovel.sdk.cashbutton.ui.common.exchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeCompleteActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

class ExchangeCompleteActivity : AppBaseActivity<AvtcbLyExchangeCompleteActivityBinding>() {

    companion object {
        fun start(activity: Activity, isFinish: Boolean = false) {
            // FLAG_ACTIVITY_FORWARD_RESULT hands any result set here to whoever started the
            // calling activity for a result.
            activity.start(
                Intent(activity, ExchangeCompleteActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT),
                ActivityTransitionType.NONE.value,
                isFinish
            )
        }

        const val NAME = "ExchangeCompleteActivity"
        const val CODE = "00000"
    }

    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            // Only the cash-update action is handled; every other action falls into the empty
            // branch.
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpEcaHeader.refreshBalance()
                }

                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sync callback ignores its arguments; the header only refreshes its balance through
        // the cash-update event.
        AppDataStore.Cash.synchronization { _, _ -> }
        binding.avtCpEcaHeader.actionClose {
            finish()
        }
        binding.avtCpEcaButtonMove.setOnClickListener {
            // The result is set before navigating, so it is in place when this activity finishes.
            setResult(Activity.RESULT_OK)
            AvtDashBoardMainActivity.start(
                this,
                MainParcel(BottomTabMenuType.OFFERWALL),
                true)
        }
    }

    /**
     * super is not called, so the back key leaves the screen open.
     */
    override fun onBackPressed() {
        // do nothing
    }
}
