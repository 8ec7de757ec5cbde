/*
 * Draws a compact header with an optional back arrow, a title and a balance label. It is set up
 * once from XML attributes in init and then filled from AppDataStore.Cash.balance and the
 * PrefRepository.IsNew.cashBalance flag. It mirrors the larger header, but the balance tap target
 * is the label itself. The back action is bound to both the arrow and the title. refreshBalance
 * repeats the init balance steps for when the shared balance or flag changes.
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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentHeaderSmallBinding
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity

class HeaderSmallView(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentHeaderSmallBinding>(context, attrs) {

    /**
     * Read once from hsv_visible_balance; it stays false if reading fails earlier and also gates
     * the dot in init and refreshBalance.
     */
    private var visibleBalance: Boolean = false
    /**
     * From hsv_action_balance; it matters only when visibleBalance is also true.
     */
    private var actionBalance: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.HeaderSmallView)?.apply {
            try {
                getString(R.styleable.HeaderSmallView_title)?.let {
                    binding.avtCpChslTvHeaderTitle.text = getInAppPointName(it)
                }
                binding.avtCpChslIvArrowBack.toVisible(getBoolean(R.styleable.HeaderSmallView_hsv_visible_back, false))
                visibleBalance = getBoolean(R.styleable.HeaderSmallView_hsv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderSmallView_hsv_action_balance, false)
                binding.avtCpChslIvHeaderBalanceIcon.setStrokePointIcon(R.color.avt_theme_212121)
                binding.avtCpChslTvHeaderBalance.toVisible(visibleBalance)
                binding.avtCpChslIvHeaderBalanceIcon.toVisible(visibleBalance)
                if (visibleBalance && actionBalance) {
                    // Only the balance text reacts to taps, not the icon. A tap hides the dot,
                    // clears the new-balance flag and opens the history screen when the context is
                    // an Activity.
                    binding.avtCpChslTvHeaderBalance.setOnClickListener {
                        binding.avtCpChslVwHeaderBalanceDot.toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.run {
                            CashHistoryListActivity.start(this)
                        }
                    }
                }
            } catch (e: Exception) {
                // Logged only; later steps are skipped and the flags stay false.
                LogTracer.e { "HeaderSmallView -> obtainStyledAttributes -> $e" }
            } finally {
                recycle()
            }
        }
        binding.avtCpChslTvHeaderBalance.text = AppDataStore.Cash.balance.getToLocale()
        // The dot shows only if both conditions hold: with visibleBalance true and the flag false,
        // for example, it stays hidden.
        binding.avtCpChslVwHeaderBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    fun actionBack(action: (View) -> Unit) {
        binding.avtCpChslIvArrowBack.setOnClickListener {
            action(it)
        }
        // The title forwards taps only while the arrow is VISIBLE, and this is checked at tap
        // time, so hiding the arrow later also silences the title. Each call replaces both
        // listeners.
        binding.avtCpChslTvHeaderTitle.setOnClickListener {
            if (binding.avtCpChslIvArrowBack.visibility == View.VISIBLE) {
                action(it)
            }
        }
    }

    fun updateTitleResource(@StringRes titleRes: Int = 0) {
        binding.avtCpChslTvHeaderTitle.setText(titleRes)
    }

    fun updateTitleText(title: String) {
        // Sets the text unchanged, without the getInAppPointName step used for the XML title.
        binding.avtCpChslTvHeaderTitle.text = title
    }

    fun refreshBalance() {
        binding.avtCpChslTvHeaderBalance.text = AppDataStore.Cash.balance.getToLocale()
        binding.avtCpChslVwHeaderBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

}
