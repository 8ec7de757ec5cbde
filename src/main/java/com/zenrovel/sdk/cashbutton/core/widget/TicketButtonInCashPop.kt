/*
 * A ticket button for the cash pop that shows the combined receivable count of cash and rv tickets
 * and switches between on and off artwork. On creation it triggers synchronization of both
 * condition stores, hides itself unless the ticket feature is enabled in preferences, and renders
 * the current count. While attached to a window it keeps a forever observer under the tag NAME, so
 * ticket quantity and condition events refresh the count; detaching clears that observer. Taps
 * only work after action() installs the click listener.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopTicketButtonBinding

internal class TicketButtonInCashPop constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseFrameLayout<AvtcbLyComponentCashpopTicketButtonBinding>(
    context = context,
    attrs = attrs
) {

    /**
     * Guards clearObserver so that a detach with no earlier attach touches neither the
     * notification nor the observer registry.
     */
    private var isRegisterObserver = false

    /**
     * Only the three ticket-related actions trigger a recount; every other action is ignored.
     */
    private val eventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {

                FlowerAction.ACTION_NAME_TICKET_QUANTITY,
                FlowerAction.ACTION_NAME_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    LogTracer.i { "TicketButtonInCashPop -> FlowerAction : $action" }
                    update()
                }

                else -> return
            }
        }
    }

    /**
     * Synchronization is started before update reads the stores. The log below sums the counts
     * from preferences, while update sums them from the AppDataStore conditions.
     */
    init {
        AppDataStore.TicketCondition.synchronization()
        AppDataStore.RvTicketCondition.synchronization()

        if (PrefRepository.Ticket.use) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        update()
        LogTracer.e { "TicketButtonInCashPop --> init -->  count: ${PrefRepository.Ticket.receivableCount + PrefRepository.RvTicket.receivableCount}" }
    }

    /**
     * The notification refresh runs before the observer is cleared. An exception from either is
     * logged instead of escaping onDetachedFromWindow.
     */
    private fun clearObserver() {
        LogTracer.i { "TicketButtonInCashPop -> unregisterReceivers" }
        if (isRegisterObserver) {
            try {
                NotifyHelper.updateServiceNotification(context)
                FlowerEventObserver.clearForeverObserver(tag = NAME)
            } catch (e: Exception) {
                LogTracer.e { "TicketButtonInCashPop -> unregisterReceivers -> exception: $e" }
            }
        }
    }

    /**
     * Registration is keyed by NAME, and clearObserver uses the same key to remove it. The flag is
     * set here and is not reset when the observer is cleared.
     */
    private fun createObserver() {
        LogTracer.i { "TicketButtonInCashPop -> registerReceivers" }
        FlowerEventObserver.addForeverObserver(tag = NAME, eventListener = eventListener)
        isRegisterObserver = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        createObserver()
        LogTracer.i { "TicketButtonInCashPop -> onAttachedToWindow" }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearObserver()
        LogTracer.i { "TicketButtonInCashPop -> onDetachedFromWindow" }
    }

    internal companion object {
        const val NAME: String = "TicketButtonInCashPop"
    }

    /**
     * The owner must call this for taps to do anything, and it replaces any earlier click
     * listener. setPackage limits the close intent to this app's own receivers.
     */
    @SuppressLint("WrongConstant")
    internal fun action() {
        setOnClickListener {
            // fire the ticket landing broadcast, then ask the landing box to close
            NotifyHelper.getPendingBroadCastIntent(context, FlowerBroadcast.ACTION_NAME_TICKET_LANDING).send()
            context.sendBroadcast(Intent().apply {
                setPackage(context.packageName)
                action = LandingHelper.Broadcaster.CLOSE_BOX
            })
        }
    }

    /**
     * Sums both receivable counts; for example, 2 cash and 1 rv give 3, which turns the button on.
     */
    fun update() {
        count = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
    }

    /**
     * The private setter is the render path. Any positive value shows the on icon and frame, zero
     * or a negative value shows the off ones, and the amount text is the locale-formatted value.
     */
    var count = 0
        private set(value) {
            field = value
            if (value > 0) {
                binding.avtCpCctblCashpopTicketButtonIcon.setImageResource(R.drawable.avtcb_vd_ticket_button_on)
                binding.avtCpCctblCashpopTicketButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_on)
            } else {
                binding.avtCpCctblCashpopTicketButtonIcon.setImageResource(R.drawable.avtcb_vd_ticket_button_off)
                binding.avtCpCctblCashpopTicketButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_off)
            }
            binding.avtCpCctblCashpopTicketButtonAmount.text = field.toLocale
        }

}
