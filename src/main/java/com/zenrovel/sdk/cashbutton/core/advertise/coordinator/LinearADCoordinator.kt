/*
 * Loads one linear banner ad for a placement type, trying an SSP banner first and falling back to
 * a native ad when the SSP load fails without being blocked. The placement type alone picks the
 * banner size and both placement IDs, through getter-only properties. Results reach the owner
 * through ILinearADCoordinatorCallback: a success from either loader, a blocked SSP failure, or a
 * native failure. requestAD does nothing unless the account is age-verified. Each request builds a
 * new SSP loader, while the native loader is rebuilt only on fallback. Pause, resume and release
 * are forwarded to whichever loaders exist.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.content.Context
import android.view.View

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.ILinearADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.LinearADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.LinearADNativeLoader
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.igaworks.ssp.AdSize

class LinearADCoordinator(
    private val context: Context,
    internal val placementType: PlacementType,
    private val callback: ILinearADCoordinatorCallback
) : BaseCoordinator() {

    companion object {
        const val NAME: String = "LinearBanner#ADCoordinator"
    }

    enum class PlacementType {
        INAPP_50,
        TICKET,
        INAPP,
        CASH_BOX,
        RV_TICKET,
        POP_POP_BOX,
        ATTENDANCE_BOX
    }

    private var sspLoader: LinearADLoader? = null

    private var nativeLoader: LinearADNativeLoader? = null

    /**
     * The getters used here have no backing fields and read only placementType, so they can be
     * called before their declarations below; these loaders are built but not requested.
     */
    init {
        this.sspLoader = LinearADLoader(
            context = context,
            appKey = sspAppKey,
            placementID = sspID,
            placementType = placementType,
            callback = CallbackSSPAD(),
            adSize = adSize
        )

        this.nativeLoader = LinearADNativeLoader(
            context = context,
            placementId = nativeID,
            callback = CallbackNativeAD()
        )
    }

    /**
     * INAPP_50 gets 320x50; every other type, e.g. TICKET, gets 320x100.
     */
    private val adSize: AdSize
        get() = when (placementType) {
            PlacementType.INAPP_50 -> AdSize.BANNER_320x50
            else -> AdSize.BANNER_320x100
        }

    /**
     * Only INAPP_50 has its own native ID; the six other types share the 100-high native
     * placement.
     */
    private val nativeID: String
        get() = when (placementType) {
            PlacementType.TICKET,
            PlacementType.CASH_BOX,
            PlacementType.RV_TICKET,
            PlacementType.POP_POP_BOX,
            PlacementType.ATTENDANCE_BOX,
            PlacementType.INAPP -> AppConstants.Setting.Advertise.placement.inApp.linearNative100

            PlacementType.INAPP_50 -> AppConstants.Setting.Advertise.placement.inApp.linearNative
        }

    /**
     * Each type maps to its own SSP placement, e.g. TICKET to the cash ticket ID. With no else
     * branch, a new enum constant fails to compile until it is mapped here and in nativeID.
     */
    private val sspID: String
        get() = when (placementType) {
            PlacementType.INAPP -> AppConstants.Setting.Advertise.placement.inApp.linearSSP100

            PlacementType.INAPP_50 -> AppConstants.Setting.Advertise.placement.inApp.linearSSP
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.linearSSP100
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.linearSSP100
            PlacementType.RV_TICKET -> AppConstants.Setting.Advertise.placement.rvTicket.linearSSP100
            PlacementType.POP_POP_BOX -> AppConstants.Setting.Advertise.placement.poppopBox.linearSSP100
            PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.attendanceBox.linearSSP100
        }

    override fun requestAD() {
        // Without age verification no loader runs and the owner's callback is never called.
        if (this.isVerified) {
            this.requestSSP()
        }
    }

    private fun requestNative() {
        // A new loader with a new callback replaces the current one on each fallback.
        this.nativeLoader = LinearADNativeLoader(context, nativeID, callback = CallbackNativeAD())
        this.nativeLoader?.requestAD()
    }

    private fun requestSSP() {
        LogTracer.i { "$NAME -> $placementType -> requestSSP : ( appKey : $sspAppKey placementID:$sspID adsize : $adSize)" }
        // Replaces the loader made in init, so repeated calls each start from a fresh loader.
        this.sspLoader = LinearADLoader(
            context = context,
            appKey = sspAppKey,
            placementID = sspID,
            placementType = placementType,
            callback = CallbackSSPAD(),
            adSize = adSize
        )
        this.sspLoader?.requestAD()
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> $placementType -> onPause() " }
        this.sspLoader?.onPause()
        this.nativeLoader?.onPause()
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> $placementType -> onResume()" }
        this.sspLoader?.onResume()
        this.nativeLoader?.onResume()
    }

    override fun release() {
        // An exception from either release is logged and not rethrown.
        try {
            this.sspLoader?.release()
            this.nativeLoader?.release()
            LogTracer.i { "$NAME -> $placementType -> release -> success" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> $placementType -> release -> exception(${e.message})" }
        }
    }

    private val isVerified: Boolean
        get() = PrefRepository.Account.ageVerified

    private val sspAppKey: String
        get() = AppConstants.Setting.Advertise.network.igaWorks.appKey

    /**
     * True if either the SSP or the native loader reports loaded content.
     */
    val isLoaded: Boolean
        get() = this.sspLoader?.isLoaded() == true || this.nativeLoader?.isLoaded() == true

    /**
     * Inner so it can reach requestNative and the owner's callback.
     */
    inner class CallbackSSPAD : ILinearADCallback {

        override fun onLoadSuccess(view: View) {
            LogTracer.i { "$NAME -> $placementType -> ${placementType.name} -> SSP -> onLoadSuccess" }
            callback.oSuccess(view)
        }

        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$NAME -> $placementType -> ${placementType.name} -> SSP -> onLoadFailed -> Native -> requestLoad { isBlocked: $isBlocked }" }
            // a blocked request is reported as is; otherwise fall back to the native ad
            if (isBlocked) {
                callback.onFailure(isBlocked)
            } else {
                requestNative()
            }
        }
    }

    inner class CallbackNativeAD : ILinearADCallback {

        override fun onLoadSuccess(view: View) {
            LogTracer.i { "$NAME -> $placementType -> Native -> onLoadSuccess" }
            callback.oSuccess(view)
        }

        /**
         * Native is the last attempt: its failure, blocked or not, goes straight to the owner.
         */
        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$NAME -> $placementType  -> Native -> onLoadFailed { isBlocked: $isBlocked }" }
            callback.onFailure(isBlocked)
        }
    }
}
