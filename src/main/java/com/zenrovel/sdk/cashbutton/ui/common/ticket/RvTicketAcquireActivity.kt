/*
 * Runs a screen where the user earns a ticket by watching an ad. onCreate wires the buttons and
 * shows the ticket settings and count. Unless the always-finish-activities setting is on, it runs
 * age verification, refreshes the ticket condition and either starts the opening ad queue or
 * reports that all tickets were received. When that ad completes, the ticket is posted to the
 * server, the ticket image is animated and the stores are refreshed. Leaving after a ticket was
 * acquired shows a closing ad first. The two queues and isTicketAcquired are shared across
 * callbacks, and the lifecycle methods forward pause, resume and release to the banner and the
 * queues.
 */
package com.zenrovel.sdk.cashbutton.ui.common.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowRvTicketConditionParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRvTicketAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import org.joda.time.LocalTime

internal class RvTicketAcquireActivity : AppBaseActivity<AvtcbLyRvTicketAcquireActivityBinding>() {

    /**
     * Set only in the postTicket success callback; exitActivity reads it to decide whether a
     * closing ad is shown before finishing.
     */
    private var isTicketAcquired: Boolean = false
    /**
     * Kept as fields so onPause, onResume and onDestroy can reach whichever queues exist; each
     * request replaces the stored reference.
     */
    private var openAdQueue: ADQueue? = null
    private var closeAdQueue: ADQueue? = null
    private val closeButtonSize = AppConstants.Setting.App.popAD.closeButtonSize
    /**
     * Mirrors the last count applied through setAcquirableTicketCount, from the store at creation
     * or from flow events.
     */
    private var acquirableTicketCount: Int = 0

    companion object {
        const val NAME = "RvTicketAcquireActivity"
        const val CODE = "00000"

        fun start(activity: Activity, useTransition: Boolean = false) {
            activity.start(
                intent = Intent(activity, RvTicketAcquireActivity::class.java).apply {
                    // CLEAR_TOP reuses an instance already in the task and clears the activities
                    // above it, rather than stacking a second copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                transition = ActivityTransitionType.NONE.value
            )
        }
    }

    /**
     * All three ticket actions refresh the count from the parcel; a missing parcel yields 0, which
     * disables the acquire button.
     */
    override val eventObserver = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_TICKET_QUANTITY, FlowerAction.ACTION_NAME_TICKET_CONDITION, FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    LogTracer.i { "$NAME -> Flower.TICKET_CONDITION : $action" }
                    onTicketUpdate(
                        extras.extraParcel<FlowRvTicketConditionParcel>("parcel:flow-rv-ticket-condition-parcel")?.receivableRvCount
                            ?: 0
                    )
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tapping acquire restarts the whole ad flow; the debounce guards against a double tap
        // creating two opening queues.
        binding.avtCpRtaaButtonAcquire.setOnClickWithDebounce {
            this@RvTicketAcquireActivity.requestInterstitialAdvertise()
        }

        binding.avtCpRtaaIvPageClose.setOnClickWithDebounce {
            this@RvTicketAcquireActivity.exitActivity()
        }

        viewTicketConfig()
        setAcquirableTicketCount(AppDataStore.RvTicketCondition.receivableCount)

        // With the always-finish setting on, only a warning dialog appears and confirming it
        // exits, so no ad or ticket request is made.
        when (isAlwaysFinishActivitiesEnabled()) {
            true -> this.actionAlwaysActivityFinished()
            else -> {
                // After verification the synced receivable count decides the path: above 0 the
                // opening ad starts at once, otherwise the already-received dialog is shown. The
                // button is hidden here and shown again only by the completion animation or the
                // failure screen.
                AgeVerifyHelper.ageVerify(this,
                    callback = {
                        AppDataStore.RvTicketCondition.synchronizationUpdate {
                            when {
                                it > 0 -> this@RvTicketAcquireActivity.requestInterstitialAdvertise()
                                else -> this@RvTicketAcquireActivity.actionAlreadyReceived()
                            }
                        }
                        binding.avtCpRtaaButtonAcquire.toVisible(false)
                    })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release calls are wrapped so an exception while freeing the banner or queues is logged
        // instead of crashing teardown.
        try {
            binding.avtCpRtaaLinearBannerView.release()

            openAdQueue?.release()
            closeAdQueue?.release()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { $e }" }
        }
    }

    override fun onPause() {
        super.onPause()

        binding.avtCpRtaaLinearBannerView.onPause()
        openAdQueue?.onPause()
        closeAdQueue?.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.avtCpRtaaLinearBannerView.onResume()
        openAdQueue?.onResume()
        closeAdQueue?.onResume()
    }

    /**
     * Back is ignored, so the screen closes only through the close button, the dialogs or the
     * finish callbacks.
     */
    override fun onBackPressed() {
        // don't support
    }

    private fun setAcquirableTicketCount(count: Int) {
        acquirableTicketCount = count

        // Enabled only for a positive count, so 0 or a negative value from a flow event disables
        // acquiring.
        binding.avtCpRtaaButtonAcquire.isEnabled = acquirableTicketCount > 0
        binding.avtCpRtaaButtonAcquire.text = String.format(
            getString(R.string.zenrovel_string_cash_ticket_acquirable_count),
            acquirableTicketCount,
            AppConstants.Setting.App.cashTicket.limitCount
        )
    }

    private fun viewTicketConfig() {
        // The period is in seconds and is shown as hours and minutes after being added to
        // midnight; 5400 gives 1:30, so "1" with the hour suffix and then "30" with the minute
        // suffix. Seconds are dropped, so 90 gives only "1" minute.
        val ticketPeriod = AppConstants.Setting.App.rvTicket.period
        val ticketMaxCount = AppConstants.Setting.App.rvTicket.limitCount

        // view ticketing config
        val ticketLocalPeriod = LocalTime(0, 0).plusSeconds(ticketPeriod)
        var ticketPeriodString = when {
            ticketLocalPeriod.hourOfDay > 0 -> "${ticketLocalPeriod.hourOfDay}시간"
            else -> ""
        }
        if (ticketLocalPeriod.minuteOfHour > 0) {
            ticketPeriodString += "${ticketLocalPeriod.minuteOfHour}분"
        }

        // Also reapplied through actionTicketLoading, which restores the ticket image after the
        // failure screen swapped in the off icon.
        binding.avtCpRtaaIvCashTicket.setImageResource(R.drawable.avtcb_ir_cash_ticket_part_10)
        binding.avtCpRtaaTvCashTicketTips.text = String.format(
            getString(R.string.zenrovel_string_cash_ticket_acquire_condition),
            ticketPeriodString,
            ticketMaxCount
        ).toHtml
    }

    /**
     * Entry point for flow events; the value replaces the count rather than adding to it.
     */
    private fun onTicketUpdate(count: Int) {
        this.setAcquirableTicketCount(count)
    }

    private fun exitActivity() {
        // Without a ticket earned in this instance the screen closes at once and no closing ad is
        // requested.
        if (this.isTicketAcquired.not()) {
            this.finish()
            return
        }
        // Every callback dismisses the loading dialog, and both completion and failure finish the
        // activity, so the screen closes whether or not the ad is shown.
        closeAdQueue = ADQueueFactory.createADQueue(
            this,
            ADQueueFactory.ADQueueType.RV_TICKET_CLOSE,
            object : IADQueueCallback {
                override fun onLoaded(loader: ADLoaderBase) {
                    loadingDialog.dismiss()
                    // The ad is shown only if the activity is not already finishing.
                    if (isFinishing.not()) loader.show()
                }

                override fun onOpened() {
                    loadingDialog.dismiss()
                }

                override fun onComplete(success: Boolean) {
                    loadingDialog.dismiss()
                    this@RvTicketAcquireActivity.finish()
                }

                override fun onFailed(errorCode: Int) {
                    loadingDialog.dismiss()
                    this@RvTicketAcquireActivity.finish()
                }
            }
        )
        // The dialog is shown before the request so it covers the whole load; the callbacks above
        // are what dismiss it.
        loadingDialog.show()
        closeAdQueue?.requestAD()
    }

    /**
     * Reached from the opening ad's completion; a false result only logs, and the loading state
     * set earlier stays on screen.
     */
    private fun requestCashTicketing(success: Boolean): Unit = when (success) {
        true -> {
            ApiInventory.postTicket("e1af96f44db641a2b718bfb1d558eba4",
                2,
                object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        // The flag is set before the stores are refreshed so a later close
                        // triggers the closing ad.
                        this@RvTicketAcquireActivity.isTicketAcquired = true
                        this@RvTicketAcquireActivity.actionTicketComplete()

                        AppDataStore.Ticket.synchronization()
                        AppDataStore.RvTicketCondition.synchronizationUpdate()
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        // A server failure shows its dialog, and closing that dialog finishes the
                        // activity.
                        failure.showDialog(this@RvTicketAcquireActivity) {
                            this@RvTicketAcquireActivity.finish()
                        }
                    }
                })
        }
        else -> LogTracer.e { "$NAME -> requestCashTicketing -> is Not videoCompleted}" }
    }

    private fun requestInterstitialAdvertise() {
        // The close button is disabled until the ad reports it opened, so the user cannot leave
        // during loading.
        this.actionTicketLoading()

        openAdQueue = ADQueueFactory.createADQueue(
            this,
            ADQueueFactory.ADQueueType.RV_TICKET_OPEN,
            object : IADQueueCallback {
                override fun onLoaded(loader: ADLoaderBase) {
                    if (isFinishing.not()) loader.show()
                }

                override fun onOpened() {
                    // Once the ad is open, the wait text is hidden and leaving is allowed again.
                    binding.avtCpRtaaTvLoadingWait.visibility = View.INVISIBLE
                    binding.avtCpRtaaIvPageClose.isEnabled = true
                }

                override fun onComplete(success: Boolean) {
                    this@RvTicketAcquireActivity.requestCashTicketing(success)
                }

                override fun onFailed(errorCode: Int) {
                    // Any load failure switches to the insufficient-ad screen, which also finishes
                    // the activity from its snackbar.
                    this@RvTicketAcquireActivity.actionAdvertisementInsufficient(errorCode)
                }
            }
        )
        openAdQueue?.requestAD()
    }

    private fun actionTicketLoading() {
        binding.avtCpRtaaIvPageClose.isEnabled = false
        binding.avtCpRtaaTvLoadingWait.toVisible(true)
        binding.avtCpRtaaTvLoadingProgress.toVisible(true)
        binding.avtCpRtaaTvCashTicketAcquireTips.text =
            getString(R.string.zenrovel_string_cash_ticket_acquire_ready)
        // Restores the tips text and ticket image that a previous failure may have replaced.
        viewTicketConfig()
    }

    private fun actionTicketComplete() {
        AnimatorSet().apply {
            // For 750 ms the ticket image shrinks to half size and back while spinning 720
            // degrees, two full turns, around the Y axis. The texts and button change only when
            // the animation ends.
            duration = 750L
            playTogether(
                ObjectAnimator.ofFloat(binding.avtCpRtaaIvCashTicket, "scaleX", 1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(binding.avtCpRtaaIvCashTicket, "scaleY", 1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(binding.avtCpRtaaIvCashTicket, "rotationY", 0f, 720f)
            )
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.avtCpRtaaTvCashTicketAcquireTips.text =
                        getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                    binding.avtCpRtaaButtonAcquire.toVisible(true)
                    binding.avtCpRtaaTvLoadingProgress.toVisible(false)
                }
            })
            start()
        }
    }

    private fun actionAdvertisementInsufficient(errorCode: Int = 0) {
        binding.avtCpRtaaTvCashTicketTips.text =
            getString(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient)
        binding.avtCpRtaaTvCashTicketAcquireTips.text =
            getString(R.string.zenrovel_string_cash_ticket_acquire_collect_failed)
        binding.avtCpRtaaIvCashTicket.setImageResource(R.drawable.avtcb_ic_ticket_off)
        binding.avtCpRtaaButtonAcquire.toVisible(true)
        binding.avtCpRtaaTvLoadingProgress.toVisible(false)

        // Code 9999 selects the unknown-server message; every other code, including the default 0,
        // uses the insufficient-ad message. The snackbar callback then finishes the activity.
        when (errorCode) {
            9999 -> R.string.zenrovel_string_advertisement_is_unknown_server
            else -> R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient
        }.also { messageTextResource ->
            showSnackBar(messageTextResource) {
                this@RvTicketAcquireActivity.finish()
            }
        }
    }

    private fun actionAlwaysActivityFinished() =
        MessageDialogHelper.confirm(
            this,
            R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text
        ) {
            // Goes through exitActivity, which at this point finishes at once unless a ticket was
            // already acquired in this instance.
            this@RvTicketAcquireActivity.exitActivity()
        }.show()

    private fun actionAlreadyReceived() =
        MessageDialogHelper.confirm(
            this,
            R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets
        ) {
            // Same exit path as the warning dialog; with no ticket earned here it finishes without
            // a closing ad.
            this@RvTicketAcquireActivity.exitActivity()
        }.show()
}
