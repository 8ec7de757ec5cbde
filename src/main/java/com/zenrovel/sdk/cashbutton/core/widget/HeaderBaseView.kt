/*
 * Draws a full-size header bar: init reads its title, close-button visibility and two balance
 * flags from XML attributes, then fills the balance text from AppDataStore.Cash.balance. It also
 * shows a dot when the PrefRepository.IsNew.cashBalance flag is set. The two flags fix, for the
 * view's lifetime, whether the balance shows and whether tapping it opens CashHistoryListActivity.
 * Hosts wire the close button through actionClose and call refreshBalance to redraw the balance
 * and dot from that shared state.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentHeaderBaseBinding
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity

class HeaderBaseView(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentHeaderBaseBinding>(context, attrs) {

    /**
     * Read once from hbv_visible_balance; it stays false if the attribute is absent or reading
     * fails before this step. It also gates the dot in init and refreshBalance.
     */
    private var visibleBalance: Boolean = false
    /**
     * Read from hbv_action_balance; it only has an effect together with visibleBalance, when it
     * makes the balance row clickable.
     */
    private var actionBalance: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.HeaderBaseView)?.apply {
            try {
                getString(R.styleable.HeaderBaseView_title)?.let {
                    // Only the XML title passes through getInAppPointName; updateTitleText and
                    // updateTitleResource set their text unchanged.
                    binding.avtCpChblTvHeaderTitle.text = getInAppPointName(it)
                }
                binding.avtCpChblIvHeaderClose.toVisible(getBoolean(R.styleable.HeaderBaseView_hbv_visible_close, false))
                visibleBalance = getBoolean(R.styleable.HeaderBaseView_hbv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderBaseView_hbv_action_balance, false)

                //balance
                binding.avtCpChblIvHeaderBalanceIcon.setStrokePointIcon(R.color.avt_theme_212121)
                binding.avtCpChblIvHeaderBalanceIcon.toVisible(visibleBalance)
                binding.avtCpChblTvHeaderBalance.toVisible(visibleBalance)

                // The listener is attached only when both flags are true. A tap hides the dot and
                // clears the new-balance flag, so later refreshes keep the dot hidden. It then
                // opens the history screen only if the context is an Activity.
                if (visibleBalance && actionBalance) {
                    binding.avtCpChblLyBalance.setOnClickListener {
                        binding.avtCpChblVwHeaderBalanceDot.toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.run {
                            CashHistoryListActivity.start(this)
                        }
                    }
                }

            } catch (e: Exception) {
                // A failure is only logged; the steps after the failing one are skipped, so both
                // balance flags keep their false defaults.
                LogTracer.e { "HeaderBaseView -> obtainStyledAttributes -> $e" }
            } finally {
                recycle()
            }
        }
        // Runs after the attribute block so the dot check uses the flags just read; refreshBalance
        // repeats these two steps.
        binding.avtCpChblTvHeaderBalance.text = AppDataStore.Cash.balance.getToLocale()
        binding.avtCpChblVwHeaderBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    /**
     * Each call replaces the previous close listener.
     */
    fun actionClose(action: (View) -> Unit) {
        binding.avtCpChblIvHeaderClose.setOnClickListener {
            action(it)
        }
    }

    fun updateTitleResource(@StringRes titleRes: Int = 0) {
        binding.avtCpChblTvHeaderTitle.setText(titleRes)
    }

    fun updateTitleText(title: String) {
        binding.avtCpChblTvHeaderTitle.text = title
    }

    fun refreshBalance() {
        binding.avtCpChblTvHeaderBalance.text = AppDataStore.Cash.balance.getToLocale()
        binding.avtCpChblVwHeaderBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }
}
