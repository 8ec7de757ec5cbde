/*
 * Shows a full-screen exit dialog that hosts a popup ad from PopupADCoordinator, with buttons to
 * cancel or finish the activity. When useRetry is set, a CountDownTimer checks every six seconds
 * whether thirty minutes have passed since the last ad request and, if so, requests a new ad. The
 * host must forward onPause and onResume to pause and resume the ad and the timer, and call
 * release to stop everything for good.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.extension.safeFinish
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtCmPopupFinishDialogBinding
import org.joda.time.DateTime

class FinishPopupDialog(private val activity: Activity, private val useRetry: Boolean = false) : Dialog(
    activity, R.style.Zenrovel_Widget_Dialog_Popup
), IPopupADCoordinatorCallback,
   View.OnClickListener {
    /**
     * Set only by release; once true, requestAD makes no new requests.
     */
    private var isFinished = false
    private val binding: AvtCmPopupFinishDialogBinding = AvtCmPopupFinishDialogBinding.inflate(layoutInflater)
    private val popupAdCoordinator: PopupADCoordinator = PopupADCoordinator(context, PopupADCoordinator.PlacementType.ENDING, this)
    /**
     * Time in epoch milliseconds after which the ad counts as stale, set to now plus 30 minutes on
     * each request.
     */
    internal var refreshDatetime: Long = 0

    private var timerIsRunning: Boolean = false
    private var countDownTimer: CountDownTimer? = null

    init {
        setContentView(binding.root)
        window?.let {
            // Set dim amount layout parameters
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(it.attributes)
            layoutParams.dimAmount = 0.8f
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
        }

        setCancelable(false)
        // Runs before countDownTimer is assigned below, so startTimer does nothing here and the
        // timer first starts on a later startTimer call.
        requestAD()
        if (useRetry) {
            // The timer lasts retryTime (1,800,000 ms) and ticks every 6,000 ms, which gives about
            // 300 checks per run.
            countDownTimer = object : CountDownTimer(retryTime, 6000L) {
                override fun onTick(millisUntilFinished: Long) {
                    LogTracer.i { "FinishPopupDialog -> CountDownTimer -> onTick -> finishPopupAdRefreshDateTime $refreshDatetime $isExpireRefreshTime" }
                    timerIsRunning = true
                    // The timer is stopped before refresh, so the startTimer inside requestAD
                    // starts a new run instead of being skipped.
                    if (isExpireRefreshTime) {
                        stopTimer()
                        refresh()
                    }
                }

                // After a full run with no refresh, the timer restarts and keeps checking.
                override fun onFinish() {
                    LogTracer.i { "FinishPopupDialog -> CountDownTimer -> onFinish -> $retryTime isExpireMidiationPopAd : " }
                    timerIsRunning = false
                    startTimer()
                }
            }
        }
    }


    private val isExpireRefreshTime: Boolean
        get() = (DateTime().millis > refreshDatetime)

    private fun onPreDialogShow() {
        // 버튼 클릭 이벤트 등록
        this.findViewById<TextView>(R.id.avtCmPfdTvCancel).setOnClickListener(this)
        this.findViewById<TextView>(R.id.avtCmPfdTvFinish).setOnClickListener(this)

    }

    /**
     * Releases the current ad and requests a new one, which also resets refreshDatetime.
     */
    private fun refresh() {
        popupAdCoordinator.release()
        requestAD()
    }

    private fun requestAD() {
        if (!isFinished) {
            refreshDatetime = DateTime().plusMinutes(30).millis
            startTimer()
            popupAdCoordinator.requestAD()
        }
    }

    private fun startTimer() {
        if (useRetry) {
            if (!timerIsRunning) {
                countDownTimer?.start()
                LogTracer.i { "FinishPopupDialog -> CountDownTimer -> startTimer" }
            }
        }
    }

    private fun stopTimer() {
        if (useRetry) {
            if (timerIsRunning) {
                timerIsRunning = false
                countDownTimer?.cancel()
                LogTracer.i { "FinishPopupDialog -> CountDownTimer -> stopTimer" }
            }
        }
    }

    /**
     * Dismissing also releases the ad and requests a new one, so an ad is ready the next time the
     * dialog is shown.
     */
    override fun dismiss() {
        refresh()
        super.dismiss()
    }

    override fun onClick(view: View?) {
        view?.run {
            when (id) {
                R.id.avtCmPfdTvCancel -> {
                    dismiss()
                }

                // Finish releases the ad, closes the dialog and ends the host activity.
                R.id.avtCmPfdTvFinish -> {
                    popupAdCoordinator.release()
                    dismiss()
                    activity.safeFinish()
                }
            }
        }
    }

    /**
     * Stops the timer while paused; onResume starts it again only if it is not already running.
     */
    fun onPause() {
        popupAdCoordinator.onPause()
        stopTimer()
    }

    fun onResume() {
        popupAdCoordinator.onResume()
        startTimer()
    }

    /**
     * Any view already in the content area is replaced by the new ad.
     */
    override fun onSuccess(adView: View, fill: Boolean) {
        this.binding.avtCmPfdLyContent.removeAllViews()
        this.binding.avtCmPfdLyContent.addView(adView)
    }

    override fun onFailure(fill: Boolean) {}

    /**
     * After this, requestAD and startTimer do nothing because isFinished is set and the timer is
     * gone.
     */
    fun release() {
        isFinished = true
        popupAdCoordinator.release()
        stopTimer()
        countDownTimer = null
    }

    override fun show() {
        onPreDialogShow()
        super.show()
    }

    val isShow: Boolean
        get() = isShowing

    companion object {
        const val NAME = "FinishPopupDialog"
        /**
         * Thirty minutes in milliseconds, the same span that requestAD adds to refreshDatetime.
         */
        private const val retryTime: Long = 1800 * 1000
    }
}
