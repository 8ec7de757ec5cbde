/*
 * Loads a popup ad for one placement by trying an SSP loader first and falling back to a native
 * loader, then reports the result to the coordinator callback. requestAD gates the flow,
 * requestSSP starts the SSP loader with a main-thread timeout, and a non-blocked SSP failure or an
 * SSP timeout hands over to requestNative. The delayed timeouts and the loader callbacks
 * coordinate through two shared flags: isEvent marks that a result arrived, and isEventCanceled
 * marks that a timeout already acted. Pause and resume are forwarded to both loaders, and release
 * clears the loaders and any pending timeouts.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.IPopupADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADNativeLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class PopupADCoordinator(
    private val context: Context,
    internal val placementType: PlacementType,
    private val callback: IPopupADCoordinatorCallback,
) : BaseCoordinator() {

    companion object {
        const val NAME = "PopupADCoordinator"
    }

    /**
     * Each value selects a pair of placement IDs through nativeID and sspID.
     */
    enum class PlacementType { CASHBUTTON, ENDING, TICKET, CASH_BOX, POP_POP_BOX, ATTENDANCE_BOX }

    /**
     * Becomes true on an SSP success, a blocked SSP failure, or any native result. It is never
     * reset in this class, so once it is set, every pending timeout does nothing.
     */
    private var isEvent = false
    /**
     * Set true when a timeout fires, and loader results that arrive while it is true are logged
     * but not forwarded. It is reset to false at the start of each request.
     */
    internal var isEventCanceled = false
    private var nativeLoader: PopupADNativeLoader? = null
    private var sspLoader: PopupADLoader? = null
    /**
     * Holds the timeout runnables on the main looper, and removeCallbacksAndMessages(null) drops
     * every pending one at once.
     */
    private val leakHandler = Handler(Looper.getMainLooper())


    /**
     * This getter is evaluated on each access, so it reads the current setting values at request
     * time, as sspID does too.
     */
    private val nativeID: String
        get() = when (this.placementType) {
            PlacementType.CASHBUTTON -> AppConstants.Setting.Advertise.placement.cashButton.popupNative
            PlacementType.ENDING -> AppConstants.Setting.Advertise.placement.inApp.endingNative
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.popupNative
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.popupNative
            PlacementType.POP_POP_BOX -> AppConstants.Setting.Advertise.placement.poppopBox.popupNative
            PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.attendanceBox.popupNative
        }

    private val sspID: String
        get() = when (this.placementType) {
            PlacementType.CASHBUTTON -> AppConstants.Setting.Advertise.placement.cashButton.popupSSP
            PlacementType.ENDING -> AppConstants.Setting.Advertise.placement.inApp.endingSSP
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.popupSSP
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.popupSSP
            PlacementType.POP_POP_BOX -> AppConstants.Setting.Advertise.placement.poppopBox.popupSSP
            PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.attendanceBox.popupSSP
        }

    private fun requestNative() {
        this.isEventCanceled = false
        this.nativeLoader = PopupADNativeLoader(
            context = this.context,
            placementID = this.nativeID,
            callback = CallbackNativeAD()
        )
        this.nativeLoader?.requestAD()
        // If no result arrives within popupADTimeout milliseconds, the coordinator reports a
        // non-blocked failure, because native is the last step. The log shows whole seconds by
        // integer division, so 5500 prints as 5sec.
        this.leakHandler.postDelayed(
            {
                // timed out before any load result arrived
                if (isEvent.not()) {
                    LogTracer.e {
                        "PopupADCoordinator -> requestNative -> fail(time over: ${AppConstants.Setting.Advertise.popupADTimeout / 1000}sec)" +
                                " // POPUP_NATIVE"
                    }
                    isEventCanceled = true
                    nativeLoader?.release()
                    callback.onFailure(isBlocked = false)
                }
            },
            AppConstants.Setting.Advertise.popupADTimeout
        )
    }

    private fun requestSSP() {
        this.isEventCanceled = false
        this.sspLoader = PopupADLoader(
            context = this.context,
            placementID = this.sspID,
            callback = CallbackSSPAD()
        )
        this.sspLoader?.requestAD()
        // When the SSP request times out, the SSP loader is released and native is tried instead
        // of reporting failure.
        this.leakHandler.postDelayed(
            {
                // timed out before any load result arrived; fall back to native
                if (isEvent.not()) {
                    LogTracer.e {
                        "PopupADCoordinator -> requestSSP -> fail(time over: ${AppConstants.Setting.Advertise.popupADTimeout / 1000}sec)" +
                                " // POPUP"
                    }
                    isEventCanceled = true
                    sspLoader?.release()
                    // requestNative resets isEventCanceled to false and posts its own timeout.
                    requestNative()
                }
            },
            AppConstants.Setting.Advertise.popupADTimeout
        )
    }

    /**
     * Forwards the lifecycle to whichever loaders currently exist.
     */
    override fun onPause() {
        this.sspLoader?.onPause()
        this.nativeLoader?.onPause()
    }

    override fun onResume() {
        this.sspLoader?.onResume()
        this.nativeLoader?.onResume()
    }

    /**
     * Clearing the handler here stops a pending timeout from later starting native or reporting
     * failure after release. Exceptions are logged and not rethrown.
     */
    override fun release() {
        try {
            this.sspLoader?.release()
            this.sspLoader = null
            this.leakHandler.removeCallbacksAndMessages(null)
            this.nativeLoader?.release()
            this.nativeLoader = null
            LogTracer.i { "$TAG -> PopupADCoordinator -> release -> success" }
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> PopupADCoordinator -> release -> exception(${e.message})" }
        }
    }

    override fun requestAD() {
        // Loading starts only for age-verified accounts or for the ENDING placement, whatever its
        // verification. Otherwise nothing is requested and the callback is never invoked.
        if (this.isVerified() || this.placementType == PlacementType.ENDING) {
            this.requestSSP()
        }
    }

    private fun isVerified(): Boolean {
        return PrefRepository.Account.ageVerified
    }

    inner class CallbackSSPAD : IPopupADCallback {
        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.e {
                "$TAG -> PopupADCoordinator -> ${placementType.name} -> SSP -> " +
                        "onLoadFailed { isBlocked: $isBlocked, isEventCanceled: $isEventCanceled }"
            }
            // A blocked SSP failure ends the flow with onFailure(isBlocked = true) without trying
            // native. Setting isEvent turns the still-pending SSP timeout into a no-op.
            if (isBlocked) {
                isEvent = true
                if (isEventCanceled.not()) {
                    callback.onFailure(isBlocked = true)
                }
            } else {
                // The SSP timeout is cleared before falling back, so it cannot fire later and
                // start a second native request. isEvent stays false here, so the native timeout
                // still applies.
                leakHandler.removeCallbacksAndMessages(null)
                requestNative()
            }
        }

        override fun onLoadSuccess(view: View, networkCode: Int) {
            LogTracer.i {
                "$TAG -> PopupADCoordinator -> ${placementType.name} -> SSP -> " +
                        "onLoadSuccess { isEventCanceled: $isEventCanceled }"
            }
            isEvent = true
            if (isEventCanceled.not()) {
                // The second argument is SSPNetworkHelper's verdict on whether networkCode is
                // excluded for this placement type.
                callback.onSuccess(
                    view,
                    SSPNetworkHelper.isExcludedNetwork(networkNo = networkCode, placementType)
                )
            }
        }
    }

    inner class CallbackNativeAD : IPopupADCallback {
        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.e {
                "$TAG -> PopupADCoordinator -> ${placementType.name} -> Native -> " +
                        "onLoadFailed { isBlocked: $isBlocked, isEventCanceled: $isEventCanceled }"
            }
            // Any native failure, blocked or not, is terminal and is passed through unless a
            // timeout has already reported failure.
            isEvent = true
            if (isEventCanceled.not()) {
                callback.onFailure(isBlocked)
            }
        }

        override fun onLoadSuccess(view: View, networkCode: Int) {
            LogTracer.i {
                "$TAG -> PopupADCoordinator -> ${placementType.name} -> Native -> " +
                        "onLoadSuccess { isEventCanceled: $isEventCanceled }"
            }
            isEvent = true
            if (isEventCanceled.not()) {
                callback.onSuccess(
                    view,
                    SSPNetworkHelper.isExcludedNetwork(networkNo = networkCode, placementType)
                )
            }
        }
    }
}
