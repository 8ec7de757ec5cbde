/*
 * A box button that is shown only while ZenviTecHelper.useCashPop() is true and is hidden
 * otherwise. When shown, its frame background and quantity text reflect
 * AppDataStore.PopPopBox.isAvailable. The state is computed at construction, and callers must call
 * updatePopPopBoxAvailable() again to show later changes. They also use action() to attach their
 * own debounced click callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPoppopBoxButtonBinding

/**
 * Visible only while ZenviTecHelper.useCashPop() is true; it is hidden otherwise.
 */
@SuppressLint("ClickableViewAccessibility")
class PopPopBoxButtonView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseButtonView<AvtcbLyComponentPoppopBoxButtonBinding>(context, attrs) {

    companion object {
        const val NAME: String = "PopPopBoxButtonView"
    }


    init {
        updatePopPopBoxAvailable()
    }

    /**
     * The view adds no behaviour of its own on click; it only runs the caller's callback through
     * the debounce helper.
     */
    fun action(callback: () -> Unit) {
        this.setOnClickWithDebounce {
            callback()
        }
    }

    /**
     * With cash pop on, an available box gets the on drawable and the quantity string, and an
     * unavailable one gets the off drawable and the empty-quantity string. With cash pop off, the
     * background and text are left as they were and only visibility changes.
     */
    fun updatePopPopBoxAvailable() = with(ZenviTecHelper) {
        if (ZenviTecHelper.useCashPop()) {
            LogTracer.i { "$NAME -> usePopPopBox -> $usePopPopBox ${useCashPop()} , updatePopPopBoxAvailable -> ${AppDataStore.PopPopBox.isAvailable}" }
            binding.avtCpCpbblPopPopBoxButtonFrame.setBackgroundResource(
                if (AppDataStore.PopPopBox.isAvailable) R.drawable.avtcb_vd_poppop_box_button_on
                else R.drawable.avtcb_vd_poppop_box_button_off
            )
            binding.avtCpCpbblPopPopBoxQuantity.text =
                if (AppDataStore.PopPopBox.isAvailable) context.getString(R.string.zenrovel_string_box_button_quantity)
                else context.getString(R.string.zenrovel_string_box_button_quantity_empty)
        }
        // useCashPop() is read again here, so visibility follows its value at this moment rather
        // than the result of the check above.
        this@PopPopBoxButtonView.toVisible(ZenviTecHelper.useCashPop())
    }
}
