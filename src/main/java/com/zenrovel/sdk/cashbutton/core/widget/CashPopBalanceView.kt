/*
 * Shows a cash balance icon and its amount in a toolbar strip, plus a dot that marks a balance the
 * user has not opened yet. The HeaderBaseView attributes are read once at construction and decide
 * whether the balance shows and whether tapping it opens the cash history list. The amount text
 * and the dot are read from AppDataStore.Cash.balance and PrefRepository.IsNew.cashBalance at init
 * and again on each refreshBalance call. Nothing here watches those stores, so the text and dot
 * only change when refreshBalance runs.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopTickerBalanceBinding
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity

class CashPopBalanceView(
    context: Context,
    attrs: AttributeSet
) : BaseFrameLayout<AvtcbLyComponentCashpopTickerBalanceBinding>(context, attrs) {
    /**
     * Set only from the hbv_visible_balance attribute in init, and it controls the icon, the
     * amount, the dot and the click handler.
     */
    private var visibleBalance: Boolean = false     //  default: invisible
    /**
     * Has no effect unless visibleBalance is also true.
     */
    private var actionBalance: Boolean = false      //  default: no action

    //  region [ view initialize ]
    init {
        context.obtainStyledAttributes(attrs, R.styleable.HeaderBaseView).apply {
            try {
                visibleBalance = getBoolean(R.styleable.HeaderBaseView_hbv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderBaseView_hbv_action_balance, false)

                //  set point ,balance
                binding.avtCpCctblCashpopIvToolbarBalanceIcon.setStrokePointIcon(R.color.avt_theme_212121)
                binding.avtCpCctblCashpopIvToolbarBalanceIcon.toVisible(visibleBalance)
                binding.avtCpCctblCashpopTvToolbarBalance.toVisible(visibleBalance)
                // The listener is attached only when both flags are true, so visible true with
                // action false shows the balance but a tap does nothing.
                if (visibleBalance && actionBalance) {
                    binding.avtCpCctblCashpopLyToolbarBalance.setOnClickListener {
                        // Hides the dot now and stores the flag as false, so later init or
                        // refreshBalance calls keep it hidden. If the context is not an Activity,
                        // the tap only clears the dot.
                        binding.avtCpCctblCashpopVwBalanceDot.toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.let { activity ->
                            CashHistoryListActivity.start(activity)
                        }
                    }
                }
            } catch (error: Exception) {
                // A failure here is logged and swallowed, and any flag not yet read keeps its
                // false default.
                LogTracer.e { "HeaderBaseView -> obtainStyledAttributes -> ${error.message}" }
            } finally {
                // Runs in finally, so the TypedArray is returned even after a caught exception.
                recycle()
            }
        }
        // Sits outside the try, so the amount is still filled in if reading the attributes failed.
        binding.avtCpCctblCashpopTvToolbarBalance.text = AppDataStore.Cash.balance.getToLocale()
        // The dot needs both a visible balance and the stored new flag, so a hidden balance never
        // shows a dot.
        binding.avtCpCctblCashpopVwBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    //  endregion

    fun refreshBalance() {
        // Repeats the last two steps of init, reading both stores fresh.
        binding.avtCpCctblCashpopTvToolbarBalance.text = AppDataStore.Cash.balance.getToLocale()
        binding.avtCpCctblCashpopVwBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }
}
