/*
 * A frame-layout widget that shows whether the box is available inside the pop, using an on or off
 * icon and a count of "1" or "0" taken from AppDataStore.PopPopBox.isAvailable. It refreshes when
 * it is built, when action() is called, and whenever a
 * FlowerAction.ACTION_NAME_POP_POP_BOX_AVAILABLE event arrives. Those events come through a
 * forever observer, registered under NAME while the view is attached to a window and cleared on
 * detach. Once action() has wired the click, a click opens PopPopBoxViewActivity and sends an
 * in-package broadcast when the box is available, or shows a snackbar otherwise.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPoppopBoxInCashpopBinding
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.PopPopBoxViewActivity

class PopPopBoxButtonInCashPop(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentPoppopBoxInCashpopBinding>(context, attrs) {

    companion object {
        const val NAME: String = "PopPopBoxButtonInCashPop"
    }

    private var isRegisterObserver = false
    /**
     * The listener handed to FlowerEventObserver reacts only to the availability action by
     * redrawing; every other action is ignored.
     */
    private val eventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_POP_POP_BOX_AVAILABLE -> {
                    LogTracer.i { "$NAME -> FlowerAction.ACTION_NAME_POP_POP_BOX_AVAILABLE" }
                    update()
                }

                else -> {}
            }
        }
    }

    init {
        update()
    }

    /**
     * This must be called before the view responds to clicks. The handler casts context to
     * Activity, so the view needs an Activity context or a click throws ClassCastException.
     */
    internal fun action() {
        this.setOnClickWithDebounce {
            val activity = this.context as Activity
            if (AppDataStore.PopPopBox.isAvailable) {
                PopPopBoxViewActivity.start(activity, false)
                // setPackage limits delivery of the launch broadcast to receivers in this app's
                // own package.
                context.sendBroadcast(Intent().apply {
                    setPackage(context.packageName)
                    action =
                        LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX
                })
            } else {
                activity.showSnackBar(R.string.zenrovel_string_poppop_box_toast_is_not_available_info_message_in_pop)
            }
        }
        // The view is redrawn right away, so the display reflects the current flag even without an
        // event.
        update()
    }

    /**
     * The icon and count come from the same flag, so they always agree: available gives the on
     * drawable and "1", unavailable gives the off drawable and "0".
     */
    private fun update() {
        binding.avtCpCpbticlPoppopBoxIcon.setImageResource(
            if (AppDataStore.PopPopBox.isAvailable) R.drawable.avtcb_vd_poppop_box_button_on
            else R.drawable.avtcb_vd_poppop_box_button_off
        )
        binding.avtCpCpbticlPopPopBoxQuantity.text =
            if (AppDataStore.PopPopBox.isAvailable) "1" else "0"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is registered on attach and cleared on detach, so availability events reach
        // the view only while it is in a window.
        createObserver()
        LogTracer.i { "$NAME-> onAttachedToWindow" }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearObserver()
        LogTracer.i { "$NAME-> onDetachedFromWindow" }
    }

    private fun createObserver() {
        LogTracer.i { "$NAME -> registerReceivers" }
        FlowerEventObserver.addForeverObserver(NAME, eventListener)
        isRegisterObserver = true
    }

    private fun clearObserver() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        // The flag skips cleanup when no registration happened. The try/catch logs any failure
        // from the notification refresh or unregistration instead of letting it escape
        // onDetachedFromWindow.
        if (isRegisterObserver) {
            try {
                NotifyHelper.updateServiceNotification(this.context)
                FlowerEventObserver.clearForeverObserver(NAME)
            } catch (e: Exception) {
                LogTracer.e { "$NAME-> unregisterReceivers -> exception: ${e.message}" }
            }
        }
    }

}
