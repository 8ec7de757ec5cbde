/*
 * Shows the final screen of a Naver Pay transfer. While it is open, any cash-update event
 * refreshes the balance in the header. Its one button returns result code 30001 and opens the
 * dashboard on the offerwall tab. The back key is swallowed, so that button is the only way out.
 */
package com.zenrovel.sdk.cashbutton.ui.common.naverpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNaverPayCompleteActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

internal class NaverPayCompleteActivity : AppBaseActivity<AvtcbLyNaverPayCompleteActivityBinding>() {

    companion object {
        val NAME: String = "NaverPayCompleteActivity"
        const val CODE = "00000"

        fun start(
            activity: Activity,
            finishCurrent: Boolean = false
        ) {
            val intent = Intent(activity, NaverPayCompleteActivity::class.java)
            // FLAG_ACTIVITY_FORWARD_RESULT makes the result set here go to the activity that
            // started the caller for a result. This matters because the caller may finish itself
            // when finishCurrent is true.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            activity.start(intent, ActivityTransitionType.NONE.value, finishCurrent)
        }
    }

    override val eventObserver = object : FlowerEventListener {
        // Only ACTION_NAME_CASH_UPDATE is handled; every other action is ignored.
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpNpcaHeader.refreshBalance()
                }

                else -> {}
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            avtCpNpcaButtonMove.setOnClickListener {
                // The result is set before the dashboard is started, so the code is already in
                // place when this activity finishes.
                setResult(30001)
                AvtDashBoardMainActivity.start(this@NaverPayCompleteActivity, MainParcel(BottomTabMenuType.OFFERWALL), true)
            }
        }
    }

    /**
     * This does not call super, so the system back key does nothing here.
     */
    override fun onBackPressed() {
        // none back
    }
}
