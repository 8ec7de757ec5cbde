/*
 * Runs the cash-box screen: the user taps the box until its wave level hits set values, which
 * first shows a loaded popup ad and then claims the box through the API and shows the reward.
 * onCreate builds a BoxAnimator and a BoxViewHelper, lets the helper check ad network and
 * settings, then syncs cash-box data, picks the welcome or normal box type and calls
 * initializeBoxView. The boxStep field is the shared state. setCashBoxView renders from it, and
 * the touch handler, close button and failure dialog branch on it. A broadcast receiver and the
 * open-app button close the screen from outside the normal flow.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cashbox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.common.BoxViewHelper
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashBoxAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.boxAnimator.BoxAnimator

/**
 * request cash-box items
 * view cash-box for open
 *
 */
internal class CashBoxViewActivity : AppBaseActivity<AvtcbLyCashBoxAcquireActivityBinding>() {
    /**
     * Finishes the activity for any of three landing broadcasts. finish() is posted to the main
     * looper, so it runs as a separate message after onReceive returns.
     */
    private val closeActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == LandingHelper.Broadcaster.CLOSE_BOX ||
                intent?.action == LandingHelper.Broadcaster.LANDING_LAUNCHED_ATTENDANCE_BOX ||
                intent?.action == LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX
            ) {
                LogTracer.i { "$NAME -> closeActionReceiver(${intent?.action})::finish()" }
                Handler(mainLooper).post { finish() }
            }
        }
    }

    /**
     * Set only inside the synchronization callback in onCreate. setCashBoxView and the helper's
     * setBoxViewCallback read it, so calling either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var boxType: BoxStatusType
    private lateinit var cashBoxAnimator: BoxAnimator
    lateinit var cashBoxViewHelper: BoxViewHelper

    /**
     * Starts as NON_INITIALIZED and becomes READY in initializeBoxView. The helper's
     * setBoxViewCallback then copies boxType into it, and a successful use request sets
     * OPEN_COMPLETE.
     */
    var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED
    /**
     * Becomes true only closeDelay milliseconds after showPopupAD runs. Until then the popup close
     * button does nothing.
     */
    private var isPopupCloseCondition: Boolean = false
    /**
     * Comes from the helper's popup-ad callback. It chooses the popup's bottom offset and whether
     * the extra close-position view is shown.
     */
    private var allowExcludeNetwork: Boolean = false

    /**
     * Must run after boxType is set, because setCashBoxView reads it. Setting READY here makes
     * setCashBoxView show the ready texts and progress view.
     */
    internal fun initializeBoxView() {
        binding.avtCpCbaaIvWelecomMessage.toVisible(AppDataStore.CashBox.isFirst)
        boxStep = BoxStatusType.BOX_READY
        setCashBoxView()

        // ==== AD
        cashBoxViewHelper.requestInterstitial()
    }

    /**
     * AD 관련 View 처리
     */
    private fun requestPopupADSuccessResult(adView: View, allowExcludeNetwork: Boolean) {
        this.allowExcludeNetwork = allowExcludeNetwork
        // The container stays hidden until the wave level reaches 8000. Old content is cleared so
        // only the newest ad view is held.
        binding.avtCpCbaaLyPopupAdsContainer.toVisible(false)
        binding.avtCpCbaaLyPopupAdsContent.removeAllViews()

        var index = 0
        val count = binding.avtCpCbaaLyPopupAdsContent.childCount
        while (index < count) {
            val nextChild: View? = binding.avtCpCbaaLyPopupAdsContent.getChildAt(index)
            nextChild?.let {
                binding.avtCpCbaaLyPopupAdsContent.removeView(nextChild)
            }
            index++
        }

        // The add is deferred to the content view's message queue, so it happens after the
        // removals above.
        binding.avtCpCbaaLyPopupAdsContent.post {
            binding.avtCpCbaaLyPopupAdsContent.addView(adView)
        }
    }

    // event
    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        // Called only from the WELCOME/BOX branch of setCashBoxView, so box touches are not
        // handled while the step is still READY.
        binding.avtCpCbaaIvCashBox.setOnClickListener(::onBoxImageClick)
        binding.avtCpCbaaIvCashBox.setOnTouchListener(::onBoxTouch)
        binding.avtCpCbaaBtOpenApp.setOnClickListener(::onOpenAppClick)
        binding.avtCpCbaaIvPopupAdsClose.setOnClickListener(::onPopupCloseClick)
    }

    @SuppressLint("ClickableViewAccessibility", "ClickableViewAccessibility")
    private fun onBoxImageClick(view: View) = Unit

    /**
     * Returning true on ACTION_DOWN is what lets this view receive the matching ACTION_UP.
     */
    private fun onBoxTouch(view: View, event: MotionEvent): Boolean {
        // While the popup ad is visible, every event is consumed without animating, so the box
        // cannot be advanced behind the ad.
        if (binding.avtCpCbaaLyPopupAdsContainer.visibility == View.VISIBLE) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_DOWN" }
                cashBoxAnimator.animationBoxTouchDown()
                return true
            }

            MotionEvent.ACTION_UP -> {
                LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_UP" }
                cashBoxAnimator.animationBoxTouchUp()
                // After the box is opened, a tap still plays the press animation but never
                // triggers an ad or another request.
                if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                    return true // 오픈 완료 되었을 때, 아무런 처리가 되어서는 안 됨.
                }

                cashBoxAnimator.waveUp()
                // Exact equality: 8000 shows the popup, 10000 sends the use request, and any other
                // level only animates.
                when (cashBoxAnimator.boxWaveLevel) {
                    8000 -> showPopupAD()
                    10000 -> requestCashBoxUse()
                }
            }
        }
        return true
    }

    /**
     * Relaunches this app's own launcher intent. A null intent or any exception is ignored, and
     * the activity finishes either way.
     */
    private fun onOpenAppClick(view: View) {
        try {
            packageManager.getLaunchIntentForPackage(packageName)?.apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
        } catch (_: Exception) {
        }
        finish()
    }

    /**
     * 사용자의 팝업 닫기 클릭 이벤트 처리
     */
    private fun onPopupCloseClick(view: View) {
        LogTracer.i { "$NAME -> isPopupCloseCondition -> $isPopupCloseCondition" }
        // set Popup Close: UI 처리
        if (isPopupCloseCondition) {
            binding.avtCpCbaaLyPopupAdsContainer.toVisible(false)
        }
    }

    /**
     * Visibility comes from boxType and boxStep, and the texts come from boxStep. rewardText is
     * used only in the OPEN_COMPLETE branch and is empty otherwise.
     */
    private fun setCashBoxView(rewardText: String = "") {
        binding.avtCpCbaaIvWelecomMessage.toVisible(boxType == BoxStatusType.BOX_WELCOME)
        binding.avtCpCbaaLyCashBoxTipsDescript2.toVisible(boxStep == BoxStatusType.BOX_READY)
        binding.avtCpCbaaBtOpenApp.toVisible(boxStep == BoxStatusType.BOX_OPEN_COMPLETE)
        binding.avtCpCbaaProgressCashBoxReady.toVisible(boxStep == BoxStatusType.BOX_READY)

        when (boxStep) {
            // Both box types share the open prompt. This is where the touch listeners get
            // attached.
            BoxStatusType.BOX_WELCOME, BoxStatusType.BOX -> {
                val changeText = getString(R.string.zenrovel_string_cash_box_open_title)
                cashBoxAnimator.textChangeAnimation(
                    tv = binding.avtCpCbaaTvCashBoxTipsTitle,
                    text = changeText,
                )
                binding.avtCpCbaaTvCashBoxTipsDescript.text = getToHtml(getString(R.string.zenrovel_string_cash_box_open_description))
                setBoxEventListener()
            }

            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "$NAME --> setCashBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }
                // The same rewardText feeds the toast and the title. highlightCount is the length
                // of the converted point name, so exactly that many characters are highlighted.
                cashBoxViewHelper.showToast(rewardText = rewardText)
                cashBoxAnimator.setBoxAnimationDrawable(resId = R.drawable.avtcb_ic_cash_box_open)
                cashBoxAnimator.textChangeAnimation(
                    tv = binding.avtCpCbaaTvCashBoxTipsTitle,
                    text = String.format(
                        getString(R.string.zenrovel_string_cash_box_open_completed_title),
                        getInAppPointName(rewardText)
                    ),
                    highlightCount = getInAppPointName(rewardText).length
                )
                binding.avtCpCbaaTvCashBoxTipsDescript.text = getString(R.string.zenrovel_string_cash_box_open_completed_description)
            }

            // isFirst picks the welcome or the regular strings. The point name is substituted into
            // the start fragment, and in the regular case also into the end fragment, before the
            // joined text is parsed as HTML.
            BoxStatusType.BOX_READY -> {
                binding.avtCpCbaaTvCashBoxTipsTitle.text = getString(
                    if (AppDataStore.CashBox.isFirst) {
                        R.string.zenrovel_string_cash_box_welcome_ready_title
                    } else {
                        R.string.zenrovel_string_cash_box_ready_title
                    }
                )
                val sb = StringBuilder()
                if (AppDataStore.CashBox.isFirst) {
                    sb.append(getInAppPointName(getString(R.string.zenrovel_string_cash_box_welcome_ready_description_start)))
                        .append(getString(R.string.zenrovel_string_cash_box_welcome_ready_description_end))
                } else {
                    sb.append(getInAppPointName(getString(R.string.zenrovel_string_cash_box_ready_description_start)))
                        .append(getString(R.string.zenrovel_string_cash_box_ready_description_middle))
                        .append(getInAppPointName(getString(R.string.zenrovel_string_cash_box_ready_description_end)))
                }
                binding.avtCpCbaaTvCashBoxTipsDescript.text = getToHtml(sb.toString())

                binding.avtCpCbaaTvCashBoxTipsDescript2.text =
                    getString(
                        if (AppDataStore.CashBox.isFirst) {
                            R.string.zenrovel_string_cash_box_welcome_ready_description2
                        } else {
                            R.string.zenrovel_string_cash_box_ready_description2
                        }
                    )
            }

            else -> {}
        }
    }

    /**
     * Does nothing unless requestPopupADSuccessResult has already added an ad view to the content.
     */
    private fun showPopupAD() {
        // The base value is the box-size dimension, not the real screen height. With 300px and a
        // position of 0.2, bottomMargin becomes 60px.
        val screenHeight = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        // 광고 네트워크 없을 때 전면 띄우는 위치 적용
        val positionPercent: Float =
            if (allowExcludeNetwork) {
                AppConstants.Setting.AppInfo.positionExcludeADNetwork
            } else {
                AppConstants.Setting.CashBox.popAD.position
            }
        val closeDelay = AppConstants.Setting.CashBox.popAD.closeDelay
        LogTracer.i { "$NAME -> showPopupAd -> $screenHeight $positionPercent $closeDelay" }

        if (binding.avtCpCbaaLyPopupAdsContent.childCount > 0) {
            try {
                (binding.avtCpCbaaLyPopupAdsContainer.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                    (screenHeight * positionPercent).toInt()
                // Reset on every show, so each popup restarts its own close delay.
                isPopupCloseCondition = false
                binding.avtCpCbaaLyPopupAdsContainer.postDelayed(
                    { isPopupCloseCondition = true },
                    closeDelay.toLong()
                )
            } catch (ex: Exception) {
                LogTracer.e { "$NAME -> showPopupAD -> Exception -> $ex" }
            }
            binding.avtCpCbaaLyPopupAdsContainer.toVisible(true)
            binding.avtCpCbaaIvPopupAdsClosePosition.toVisible(allowExcludeNetwork)
        }
    }

    /**
     * Back does nothing. The screen closes through the page close button, open app, the failure
     * dialog or the close broadcast.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local is a BoxViewType and shadows the boxType property, which is a BoxStatusType.
        val boxType = BoxViewType.CASH_BOX
        cashBoxAnimator = BoxAnimator(
            context = this,
            boxViewType = boxType,
            boxView = binding.avtCpCbaaIvCashBox,
            welcomeMessageView = binding.avtCpCbaaIvWelecomMessage,
        )
        // The helper gets a pair of ad queue types, one for opening and one for closing, plus
        // callbacks into this activity. setBoxViewCallback advances boxStep from READY to the
        // chosen box type and re-renders.
        cashBoxViewHelper = BoxViewHelper(
            activity = this,
            boxViewType = boxType,
            adQueueType = ADQueueFactory.ADQueueType.CASH_BOX_OPEN to ADQueueFactory.ADQueueType.CASH_BOX_CLOSE,
            popupADPlacementType = PopupADCoordinator.PlacementType.CASH_BOX,
            boxAnimator = cashBoxAnimator,
            loadingDialog = loadingDialog,
            popupADSuccessCallback = ::requestPopupADSuccessResult,
            setBoxViewCallback = {
                boxStep = this@CashBoxViewActivity.boxType
                setCashBoxView()
            }
        )
        // =========================================================================================
        when (this.isAlwaysFinishActivitiesEnabled()) {
            // The early return skips the receiver registration below. onDestroy then reaches
            // unregisterReceiver with nothing registered, and the try/catch logs that exception.
            true -> {
                cashBoxViewHelper.actionAlwaysActivityFinished()
                return
            }
            else -> {
                cashBoxViewHelper.checkADNetworkAndADSettings {
                    // The wave level starts at 10000 before any tap.
                    cashBoxAnimator.boxWaveLevel = 10000
                    cashBoxAnimator.setBoxAnimationDrawable(resId = R.drawable.avtcb_ic_cashbox)
                    binding.avtCpCbaaIvPageClose.setOnClickWithDebounce {
                        // Close taps are ignored while the popup ad is visible. After the box is
                        // opened, exit goes through the helper's exit ad instead of finishing
                        // directly.
                        if (binding.avtCpCbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                            when (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                                true -> cashBoxViewHelper.exitActivityAD()
                                else -> finish()
                            }
                        }
                    }
                    // Box type depends on isFirst, so it is chosen only after the cash-box data
                    // has synced.
                    AppDataStore.CashBox.synchronization {
                        this@CashBoxViewActivity.boxType = when (AppDataStore.CashBox.isFirst) {
                            true -> BoxStatusType.BOX_WELCOME
                            else -> BoxStatusType.BOX
                        }
                        initializeBoxView()
                    }
                }
            }
        }
        val closeActionFilter = IntentFilter().apply {
            addAction(LandingHelper.Broadcaster.CLOSE_BOX)
            addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_ATTENDANCE_BOX)
            addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX)
        }
        // The flag overload exists from API 33. RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeActionReceiver, closeActionFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(closeActionReceiver, closeActionFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Everything is in one try, so an exception in an earlier call skips the calls after it,
        // including unregisterReceiver.
        try {
            binding.avtCpCbaaLinearBannerView.release() // banner 광고 release
            cashBoxAnimator.clear()
            cashBoxViewHelper.onDestroy()
            unregisterReceiver(closeActionReceiver)
        } catch (ex: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { $ex }" }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpCbaaLinearBannerView.onPause()
        cashBoxViewHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpCbaaLinearBannerView.onResume()
        // Any popup showing when the user left is hidden on return, which also re-enables box
        // touches.
        binding.avtCpCbaaLyPopupAdsContainer.toVisible(false)
        cashBoxViewHelper.onResume()
    }

    // block region API

    /**
     * API : requestCashBoxUse()
     * SUCCESS: API::postCashBoxUse()
     * FAIL: UI::dialog(errorResponse)
     */
    private fun requestCashBoxUse() {
        // Claims the box. On success, UI state is updated first and data is refreshed afterwards.
        ApiCashBox.postCashBoxUse(
            callback = object : IEnvelopeCallback<ResCashBoxUse> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // refresh
                    AppDataStore.CashBox.synchronization()
                    // When the dialog is dismissed, it exits the same way the page close button
                    // does.
                    failure.showDialog(this@CashBoxViewActivity) {
                        when (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                            true -> cashBoxViewHelper.exitActivityAD()
                            else -> finish()
                        }
                    }
                }

                override fun onSuccess(success: ResCashBoxUse) {
                    // Setting OPEN_COMPLETE first makes setCashBoxView take the reward branch and
                    // stops later taps from repeating the request.
                    boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                    setCashBoxView(success.rewardText)
                    // The wallet is refreshed only after the cash-box sync completes, and its
                    // result is ignored.
                    AppDataStore.CashBox.synchronization {
                        // update wallet
                        AppDataStore.Cash.synchronization { _, _ -> }
                    }
                }
            }
        )
    }
    // endregion

    companion object {
        const val NAME = "CashBoxViewActivity"
        const val CODE = "00000"
        /**
         * CLEAR_TOP brings an existing instance to the top instead of stacking another copy. The
         * transition type is NONE, and autoFinish is passed through to the start extension.
         */
        fun start(activity: Activity, autoFinish: Boolean = false) {
            activity.start(
                intent = Intent(activity, CashBoxViewActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                transition = ActivityTransitionType.NONE.value,
                finish = autoFinish,
            )
        }
    }
}
