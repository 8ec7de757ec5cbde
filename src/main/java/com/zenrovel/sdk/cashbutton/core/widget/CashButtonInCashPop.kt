/*
 * Shows the stored coin balance inside the cash pop and switches the button artwork between an
 * "on" and an "off" look, depending on whether the balance is positive. While the view is attached
 * to a window, it listens for coin-update events through FlowerEventObserver under the NAME tag
 * and re-reads AppDataStore.Coin.balance each time one arrives. Every balance change follows the
 * same chain: update assigns coin, coin's setter assigns allowAcquisition, and that setter calls
 * setButtonStateBind. action must be called to install the click handler and draw the first state.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopCashbuttonBinding

internal class CashButtonInCashPop(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentCashpopCashbuttonBinding>(context, attrs) {

    companion object {
        const val NAME = "CashButtonInCashPop"
    }

    /**
     * Set by createObserver; clearObserver returns early while it is false, so teardown only
     * touches the observer after a registration.
     */
    private var isRegisterObserver = false
    /**
     * Other code can read this but can change it only through update. For example, a balance of 0
     * sets allowAcquisition to false and shows the off artwork, while 1200 turns it on and shows
     * the text that getToLocale produces for 1200.
     */
    var coin: Int = 0
        private set(value) {
            field = value
            this.allowAcquisition = (value > 0)
            binding.avtCpCcclTvCoin.text = value.getToLocale()
        }

    /**
     * The initializer writes the backing field without calling the setter, so nothing is drawn
     * until coin is first assigned.
     */
    private var allowAcquisition: Boolean = true
        set(value) {
            field = value
            this.setButtonStateBind()
        }

    private fun clearObserver() {
        LogTracer.i { "${NAME} -> unregisterReceivers" }
        if (isRegisterObserver.not()) {
            return
        }
        // Refreshes the service notification before the listener is dropped; any exception is only
        // logged, so detaching the view still completes.
        try {
            NotifyHelper.updateServiceNotification(context = context)
            FlowerEventObserver.clearForeverObserver(tag = NAME)
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> unregisterReceivers -> exception: ${e.message}" }
        }
    }

    private fun createObserver() {
        LogTracer.i { "${NAME} -> registerReceivers" }
        FlowerEventObserver.addForeverObserver(tag = NAME, eventListener = eventListener)
        isRegisterObserver = true
    }

    /**
     * Only ACTION_NAME_COIN_UPDATE is handled; every other action falls through to the empty
     * branch.
     */
    private val eventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_COIN_UPDATE -> {
                    LogTracer.i { "${NAME} -> FlowerAction.ACTION_NAME_COIN_UPDATE" }
                    this@CashButtonInCashPop.update()
                }

                else -> {}
            }
        }
    }

    /**
     * Starts coin synchronization, installs the click handler and then draws the current balance.
     * A click first sends the dashboard-landing pending broadcast and then the close request.
     */
    internal fun action() {
        AppDataStore.Coin.synchronization()
        setOnClickListener {
            NotifyHelper.getPendingBroadCastIntent(
                context = context,
                action = FlowerBroadcast.ACTION_NAME_DASH_BOARD_LANDING
            ).send()

            // ask the cash pop box to close itself
            val cashPopCloseIntent = Intent()
            // Restricting the intent to this app's package keeps the close broadcast from reaching
            // receivers in other apps.
            cashPopCloseIntent.setPackage(context.packageName)
            cashPopCloseIntent.action = LandingHelper.Broadcaster.CLOSE_BOX
            context.sendBroadcast(cashPopCloseIntent)
        }
        update()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and clearing in onDetachedFromWindow limits the listener to the time
        // the view is on screen.
        this@CashButtonInCashPop.createObserver()
        LogTracer.i { "${NAME} -> onAttachedToWindow" }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this@CashButtonInCashPop.clearObserver()
        LogTracer.i { "${NAME} -> onDetachedFromWindow" }
    }

    private fun setButtonStateBind() {
        // Both branches reset alpha and keep the same three views visible; only the drawables and
        // icon colors differ.
        alpha = 1f
        if (this.allowAcquisition) {
            binding.avtCpCcclCashpopCashButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_on)
            binding.avtCpCcclCashbuttonHole.setImageResource(R.drawable.avtcb_vd_in_cashpop_cashbutton_hole_on)
            binding.avtCpCcclCashbuttonCoverFrame.setImageResource(R.drawable.avtcb_vd_notify_coin_on_cover_frame)
            binding.avtCpCcclCashbuttonCoin.setFillPointIcon(
                colorId = R.color.avt_theme_FFFFFF,
                markColor = R.color.avt_theme_0091EA
            )
            binding.avtCpCcclTvCoin.toVisible(true)
            binding.avtCpCcclCashbuttonHole.toVisible(true)
            binding.avtCpCcclCashbuttonCoin.toVisible(true)
        } else {
            binding.avtCpCcclCashpopCashButtonFrame.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
            binding.avtCpCcclCashbuttonHole.setImageResource(R.drawable.avtcb_vd_in_cashpop_cashbutton_hole_off)
            binding.avtCpCcclCashbuttonCoverFrame.setImageResource(R.drawable.avtcb_vd_notify_coin_off_cover_frame)
            binding.avtCpCcclCashbuttonCoin.setFillPointIcon(
                colorId = R.color.avt_theme_F8F8F8,
                markColor = R.color.avt_theme_99A6B6
            )
            binding.avtCpCcclTvCoin.toVisible(true)
            binding.avtCpCcclCashbuttonHole.toVisible(true)
            binding.avtCpCcclCashbuttonCoin.toVisible(true)
        }
    }

    /**
     * Assigning coin starts the redraw chain described at the top of the file.
     */
    fun update() {
        this.coin = AppDataStore.Coin.balance
    }
}
