/*
 * Draws the cash-box button, switching its artwork and quantity label between on and off according
 * to AppDataStore.CashBox.isAvailable. The constructor runs one refresh, and callers run
 * updateCashBoxAvailable again after the box state changes. action registers the click handler
 * through the debounce extension.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashBoxButtonBinding

internal class CashBoxButtonView : BaseButtonView<AvtcbLyComponentCashBoxButtonBinding> {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        updateCashBoxAvailable()
    }

    fun action(callback: () -> Unit) {
        setOnClickWithDebounce { callback() }
    }

    /**
     * Visibility here depends only on the useCashBox setting, unlike the attendance button. An
     * unavailable box stays visible with the off artwork and the empty-quantity label. With the
     * setting off, nothing is redrawn and the view is simply hidden.
     */
    fun updateCashBoxAvailable() {
        if (AppConstants.Setting.CashBox.useCashBox) {
            LogTracer.i { "CashBoxButtonView -> useCashBox -> ${AppConstants.Setting.CashBox.useCashBox} , updateCashBoxAvailable -> ${AppDataStore.CashBox.isAvailable}" }
            binding.avtCpCcbblCashBoxFrame.setBackgroundResource(
                if (AppDataStore.CashBox.isAvailable) {
                    R.drawable.avtcb_vd_cash_box_button
                } else {
                    R.drawable.avtcb_vd_cash_box_button_off
                }
            )
            binding.avtCpCcbblCashBoxQuantity.text =
                if (AppDataStore.CashBox.isAvailable) {
                    context.getString(R.string.zenrovel_string_box_button_quantity)
                } else {
                    context.getString(R.string.zenrovel_string_box_button_quantity_empty)
                }
        }
        toVisible(AppConstants.Setting.CashBox.useCashBox)
    }

    companion object {
        const val NAME: String = "CashBoxButtonView"
    }
}
