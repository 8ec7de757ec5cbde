/*
 * Shows a ticket button whose count is the sum of the two ticket conditions' receivable counts in
 * AppDataStore, with on or off icon and frame drawables depending on that count. The init block
 * loads the count and sets visibility once, from PrefRepository.Ticket.use. update() refreshes the
 * count later, and action() wires the debounced click.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentTicketButtonBinding

internal class TicketButtonView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseButtonView<AvtcbLyComponentTicketButtonBinding>(
    context = context,
    attrs = attrs
) {
    companion object {
        const val NAME = "TicketButtonView"
    }

    /**
     * Last value passed to setCount and returned by getCount; it is not re-read from AppDataStore
     * on access.
     */
    private var count: Int = 0

    init {
        setCount(AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount)
        // Visibility is set only here, so update() never shows or hides the button after
        // construction.
        visibility = if (PrefRepository.Ticket.use) View.VISIBLE else View.GONE
    }

    fun getCount(): Int = count

    private fun setCount(value: Int) {
        this@TicketButtonView.count = value
        // Only a positive count selects the on drawables; zero and any negative sum use the off
        // drawables.
        when {
            (this@TicketButtonView.count > 0) -> {
                binding.avtCpCtblTicketButtonIcon.setImageResource(R.drawable.avtcb_vd_ticket_button_on)
                binding.avtCpCtblTicketButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_on)
            }
            else -> {
                binding.avtCpCtblTicketButtonIcon.setImageResource(R.drawable.avtcb_vd_ticket_button_off)
                binding.avtCpCtblTicketButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_off)
            }
        }
        binding.avtCpCtblTicketButtonAmount.text = count.getToLocale()
    }

    /**
     * The enabled flag is checked at click time, so a callback registered while the feature is on
     * does nothing once it is turned off.
     */
    fun action(callback: () -> Unit) = this@TicketButtonView.setOnClickWithDebounce {
        when {
            PrefRepository.Ticket.use -> callback()
        }
    }

    fun update() {
        when {
            // When the feature is off the count and drawables keep their last values.
            !PrefRepository.Ticket.use -> return
        }
        val receivableCount = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
        setCount(receivableCount)
        LogTracer.i { "TicketButtonView -> update() -> receivableCount:${count}" }
    }
}
