/*
 * Hosts the cash button dashboard in a dedicated activity that closes itself once the dashboard is
 * no longer shown. onCreate requests portrait orientation and then calls initCashButton, which
 * passes an ICashButtonCallback to CashButtonLayout.init. The callback keeps the layout delivered
 * to onSuccess, posts showDashBoard to the main looper, and finishes the activity when the state
 * becomes HIDDEN or the layout arrives null. Back presses go to the stored layout, which reports
 * back through a listener before the activity finishes. The companion start method builds an
 * explicit intent and launches it with no transition type.
 */
package com.zenrovel.sdk.cashbutton.ui.cashbutton

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.ICashButtonBackPressedListener
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashButtonMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class CashButtonMainActivity : AppBaseActivity<AvtcbLyCashButtonMainActivityBinding>() {

    /**
     * Stays null until onSuccess receives a non-null layout, so onBackPressed may run before it is
     * set.
     */
    private var cashButtonLayout: CashButtonLayout? = null

    private fun initCashButton() {
        LogTracer.i { "$NAME -> initCashButton()" }

        CashButtonLayout.init(
            activity = this,
            callback = object : ICashButtonCallback {
                override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                    super.onDashBoardStateChange(state)
                    // Only HIDDEN changes anything here: EXPANDED is logged, and every other state
                    // is ignored.
                    when (state) {
                        CashButtonLayout.State.EXPANDED -> {
                            LogTracer.i { "$NAME ->  -> CashButtonLayout.State.EXPANDED" }
                        }
                        CashButtonLayout.State.HIDDEN -> {
                            finish()
                        }
                        else -> {
                        }
                    }
                }

                override fun onSuccess(layout: CashButtonLayout?) {
                    // With no layout there is nothing to display, so the activity closes instead
                    // of staying open empty.
                    if (layout == null) {
                        finish()
                        return
                    }
                    cashButtonLayout = layout

                    postMainLooper {
                        LogTracer.i { "$NAME -> showDashBoard()" }

                        layout.showDashBoard()
                    }
                }
            }
        )
    }

    override fun onBackPressed() {
        // The listener finishes whatever handled reports, and the trailing ?: finish() covers
        // presses that come before a layout exists.
        cashButtonLayout?.onBackPressed(object : ICashButtonBackPressedListener {
            override fun onBackPressed(handled: Boolean) {
                finish()
            }
        }) ?: finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The portrait request is skipped on API level 26; on other levels a failing request is
        // only logged, so creation still continues.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            kotlin.runCatching { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }.exceptionOrNull()?.let {
                LogTracer.i { "$NAME -> onCreate -> exception: ${it.message}" }
            }
        }

        initCashButton()
    }


    companion object {
        fun start(
            activity: Activity,
            overridePendingTransition: Boolean = false
        ) {
            val intent = Intent(activity, CashButtonMainActivity::class.java)
            // overridePendingTransition is passed through unchanged alongside the NONE transition
            // value.
            activity.start(intent, ActivityTransitionType.NONE.value, overridePendingTransition)
        }
    }
}
