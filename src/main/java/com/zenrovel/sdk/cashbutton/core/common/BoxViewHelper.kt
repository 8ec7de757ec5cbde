/*
 * Runs the ad sequence that comes before and after a box screen. An age check runs first. It may
 * then load an interstitial through an ADQueue built from the first element of adQueueType, and
 * after that a popup ad through PopupADCoordinator. The box animator's loading-complete animation
 * runs last, and when it ends, a loaded interstitial is shown or setBoxViewCallback runs. When a
 * stage fails, the flow either continues (passNoAD, first visit) or shows a snackbar that finishes
 * the activity. The exit path uses adQueueType.second with the loading dialog, and the host must
 * forward onPause, onResume and onDestroy so the created queues and coordinator follow the
 * lifecycle.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.animation.Animator
import android.app.Activity
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.common.boxAnimator.BoxAnimator

/**
 * The first element of adQueueType is used for the opening interstitial and the second for the
 * exit ad. popupADSuccessCallback receives the popup ad view and the isReadyAdList flag from the
 * coordinator.
 */
internal class BoxViewHelper(
    private val activity: Activity,
    private val boxViewType: BoxViewType,
    private val adQueueType: Pair<ADQueueFactory.ADQueueType, ADQueueFactory.ADQueueType>,
    private val popupADPlacementType: PopupADCoordinator.PlacementType,
    private val boxAnimator: BoxAnimator,
    private val loadingDialog: LoadingDialog,
    private val popupADSuccessCallback: (View, Boolean) -> Unit,
    private val setBoxViewCallback: () -> Unit
) {
    companion object {
        const val NAME = "BoxViewHelper"
        /**
         * The two tags mark which stage failed, interstitial or popup. They are appended to the
         * failure snackbar only when LogTracer.logWritable is true.
         */
        const val MESSAGE_INTERSTITIAL_AD = "(I)"
        const val MESSAGE_POPUP_AD = "(P)"
    }

    //region :: property
    private val passNoAD: Boolean
        get() {
            // This is read again on every access from the settings for the current box type. When
            // true, an ad failure lets the flow continue instead of ending the screen.
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> AppConstants.Setting.CashBox.passNoAD
                BoxViewType.POP_POP_BOX -> AppConstants.Setting.PopPopBox.passNoAD
                BoxViewType.ATTENDANCE_BOX -> AppConstants.Setting.AttendanceBox.passNoAD
            }
        }
    private val isInsufficientMessageResID: Int
        get() = when (boxViewType) {
            BoxViewType.CASH_BOX -> R.string.zenrovel_string_cash_box_advertisement_is_insufficient
            BoxViewType.POP_POP_BOX -> R.string.zenrovel_string_poppop_box_advertisement_is_insufficient
            BoxViewType.ATTENDANCE_BOX -> R.string.zenrovel_string_attendance_box_advertisement_is_insufficient
        }
    private val showInterstitial: Boolean
        get() = when (boxViewType) {
            BoxViewType.CASH_BOX -> AppDataStore.CashBox.showInterstitial
            BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.showInterstitial
            BoxViewType.ATTENDANCE_BOX -> AppDataStore.AttendanceBox.showInterstitial
        }
    /**
     * The attendance box never counts as a first visit, so a failed popup there passes only when
     * passNoAD is set.
     */
    private val isFirst: Boolean
        get() = when (boxViewType) {
            BoxViewType.CASH_BOX -> AppDataStore.CashBox.isFirst
            BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.isFirst
            BoxViewType.ATTENDANCE_BOX -> false
        }
    //endregion

    //region :: 선언
    private var openAdQueue: ADQueue? = null
    private var closeAdQueue: ADQueue? = null
    private var popupADCoordinator: PopupADCoordinator? = null
    //endregion

    //region :: 광고 요청하기 -> 인터스티셜
    fun requestInterstitial() {
        LogTracer.i { "$NAME (${boxViewType.name}) -> requestInterstitial -> showInterstitial : $showInterstitial" }

        // The first lambda receives the age-check result. The second lambda finishes the activity.
        AgeVerifyHelper.ageVerify(
            activity,
            AgeVerifyHelper.Position.BOX,
            { isNoMore: Boolean ->
                when {
                    // With isNoMore, all ads are skipped. The null loader makes the animation end
                    // call setBoxViewCallback.
                    isNoMore -> loadingCompleteAnimation(null)
                    showInterstitial -> {
                        openAdQueue = ADQueueFactory.createADQueue(
                            activity,
                            adQueueType.first,
                            object : IADQueueCallback {
                                // The loaded interstitial is not shown yet. Its loader is passed
                                // through the popup request so that it is shown only after the
                                // completion animation ends.
                                override fun onLoaded(openADLoader: ADLoaderBase) {
                                    requestPopupAdvertise(openADLoader)
                                }

                                override fun onFailed(code: Int) {
                                    LogTracer.i { "$NAME (${boxViewType.name}) -> requestInterstitial -> ondFailed -> passNoAd : $passNoAD" }
                                    if (passNoAD) {
                                        // passNoAD 이면 팝업 광고 요청으로 넘어간다
                                        requestPopupAdvertise()
                                    } else {
                                        adOnFailed(code, MESSAGE_INTERSTITIAL_AD)
                                    }
                                }

                                override fun onOpened() {
                                }

                                // Once the interstitial finishes, the box view is set up through
                                // the callback.
                                override fun onComplete(result: Boolean) {
                                    setBoxViewCallback()
                                }
                            }
                        )
                        openAdQueue?.requestAD()
                    }
                    else -> {
                        // With showInterstitial off, only the popup ad is requested, and no loader
                        // is passed on.
                        requestPopupAdvertise()
                    }
                }
            },
            {
                activity.finish()
            }
        )
    }
    //endregion

    //region :: 광고 requestPopupAdvertise -> 팝업
    private fun requestPopupAdvertise(openADLoader: ADLoaderBase? = null) {
        // Each call builds a new coordinator and stores it in the field, so only the latest one is
        // paused, resumed or released.
        popupADCoordinator = PopupADCoordinator(
            activity,
            popupADPlacementType,
            object : IPopupADCoordinatorCallback {
                override fun onSuccess(adView: View, isReadyAdList: Boolean) {
                    LogTracer.i { "$NAME (${boxViewType.name}) -> requestPopupAdvertise  -> oSuccess" }
                    // The animation starts before the view is handed back, and the interstitial,
                    // if any, shows at the end of the animation.
                    loadingCompleteAnimation(openADLoader)
                    popupADSuccessCallback(adView, isReadyAdList)
                }

                override fun onFailure(isReadyAdList: Boolean) {
                    when {
                        // For example, a first-visit cash box with passNoAD false still continues
                        // to the animation. An attendance box in the same state gets the failure
                        // snackbar.
                        passNoAD || isFirst -> loadingCompleteAnimation(openADLoader)
                        else -> { adOnFailed(message = MESSAGE_POPUP_AD) }
                    }
                }
            }
        )
        popupADCoordinator?.requestAD()
    }

    //endregion

    //region :: 광고 실패시 -> 광고 <- snackbar 띄우기
    private fun adOnFailed(code: Int = 0, message: String) {
        val msg = StringBuilder().apply {
            append(
                activity.getString(
                    when (code) {
                        9999 -> R.string.zenrovel_string_advertisement_is_unknown_server
                        else -> isInsufficientMessageResID
                    }
                )
            )
            append(" ")
            // In release logging mode, the stage tag is dropped and only a trailing space follows
            // the message.
            append(if (LogTracer.logWritable) message else "")
        }.toString()
        // Closing the snackbar finishes the activity.
        activity.showSnackBar(message = msg, callback = { exit() })
    }
    //endregion

    private fun loadingCompleteAnimation(openADLoader: ADLoaderBase?) {
        // The end of the animation decides what comes next: show the pending interstitial, or set
        // up the box view directly.
        boxAnimator.loadingCompletedAnimation(
            object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    LogTracer.i { "$NAME(${boxViewType.name})" + " --> loadingCompleteAnimation ->onAnimationEnd -> openADLoader?.show()" }
                    if (openADLoader != null) {
                        openADLoader.show()
                    } else {
                        setBoxViewCallback()
                    }
                }
            }
        )
    }

    //region :: 액티비티 종료
    fun actionAlwaysActivityFinished() {
        // The activity finishes only when the user confirms the warning dialog.
        MessageDialogHelper.confirm(activity, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text) {
            exit()
        }.show()
    }

    private fun exit() {
        activity.finish()
    }
    //endregion

    //region :: 토스트
    fun showToast(rewardText: String) {
        // No toast is shown here. A reward text containing the ticket word only triggers a ticket
        // data sync, and any other text does nothing.
        when {
            rewardText.contains("티켓") -> {
                AppDataStore.Ticket.synchronization()
            }
            else -> {}
        }
    }
    //endregion

    //region :: 종료시 광고 띄우기
    fun checkADNetworkAndADSettings(callback: () -> Unit) {
        when {
            // A non-empty igaWorks app key is taken to mean the settings are already loaded.
            // Otherwise the settings are synchronized first, and the network is initialized and
            // the callback run inside the sync's completion.
            AppConstants.Setting.Advertise.network.igaWorks.appKey.isNotEmpty() -> {
                ADNetworkInitializer.initialize(activity)
                callback()
            }
            else -> {
                LogTracer.e { "$NAME (${boxViewType.name}) -> checkADNetworkAndADSettings -> AppDataStore.AppSettings.synchronization" }
                AppDataStore.AppSettings.synchronization {
                    ADNetworkInitializer.initialize(activity)
                    callback()
                }
            }
        }
    }

    /**
     * Loads the exit ad from the second queue type. Each callback path dismisses the loading
     * dialog, and every path except onOpened finishes the activity.
     */
    fun exitActivityAD() {
        closeAdQueue = ADQueueFactory.createADQueue(
            activity,
            adQueueType.second,
            object : IADQueueCallback {
                override fun onLoaded(openADLoader: ADLoaderBase) {
                    LogTracer.i { "$NAME (${boxViewType.name}) --> exitActivity --> onLoaded " }
                    // The dialog is dismissed before the ad shows, so the ad is not covered by the
                    // dialog.
                    loadingDialog.dismiss()
                    openADLoader.show()
                }

                override fun onFailed(code: Int) {
                    LogTracer.e { "$NAME (${boxViewType.name}) --> exitActivity --> onFailed " }
                    loadingDialog.dismiss()
                    exit()
                }

                override fun onOpened() {
                    LogTracer.i { "$NAME (${boxViewType.name}) --> exitActivity --> onOpened " }
                    loadingDialog.dismiss()
                }

                override fun onComplete(result: Boolean) {
                    LogTracer.i { "$NAME (${boxViewType.name}) --> exitActivity --> onComplete " }
                    loadingDialog.dismiss()
                    exit()
                }
            }
        )
        // The dialog is shown before the request so that it already exists when any callback
        // dismisses it.
        loadingDialog.show()
        closeAdQueue?.requestAD()
    }
    //endregion

    //region :: 라이프사이클
    fun onPause() {
        openAdQueue?.onPause()
        closeAdQueue?.onPause()
        popupADCoordinator?.onPause()
    }

    fun onResume() {
        openAdQueue?.onResume()
        closeAdQueue?.onResume()
        popupADCoordinator?.onResume()
    }

    /**
     * Releases whichever of the queues and the coordinator were created, then clears the animator
     * so no animation callback runs after the screen is destroyed.
     */
    fun onDestroy() {
        openAdQueue?.release()
        closeAdQueue?.release()
        popupADCoordinator?.release()
        boxAnimator.clear()
    }
    //endregion
}
