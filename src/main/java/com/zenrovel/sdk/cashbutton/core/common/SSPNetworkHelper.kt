/*
 * Decides ad-network filtering for popup ad placements: whether an SSP error code counts as
 * blocked, and whether a network number is excluded for a placement according to AppConstants
 * settings.
 */
package com.zenrovel.sdk.cashbutton.core.common

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.igaworks.ssp.SSPErrorCode

internal object SSPNetworkHelper {
    fun isBlocked(sspErrorCode: SSPErrorCode?): Boolean {
        // The elvis operator binds before ==, so a null error or a null code becomes 0 and gives
        // false; only 9999 gives true.
        return 9999 == sspErrorCode?.errorCode ?: 0
    }

    fun isBlocked(sspErrorCode: Int): Boolean {
        return 9999 == sspErrorCode
    }

    /**
     * ADFIT is excluded on every placement. FENNERA follows a per-placement setting. Every other
     * network is kept.
     */
    fun isExcludedNetwork(networkNo: Int, placementType: PopupADCoordinator.PlacementType): Boolean {
        if (networkNo == ADNetworkType.ADFIT.value)
            return true
        if (networkNo == ADNetworkType.FENNERA.value) {
            // The when is exhaustive over PlacementType, so a new placement will not compile until
            // it is mapped to one of these settings.
            return when (placementType) {
                PopupADCoordinator.PlacementType.ENDING,
                PopupADCoordinator.PlacementType.CASHBUTTON -> AppConstants.Setting.AppInfo.useExcludeADNetwork
                PopupADCoordinator.PlacementType.TICKET -> AppConstants.Setting.AppInfo.useExcludeTicketADNetwork
                PopupADCoordinator.PlacementType.POP_POP_BOX,
                PopupADCoordinator.PlacementType.ATTENDANCE_BOX,
                PopupADCoordinator.PlacementType.CASH_BOX -> AppConstants.Setting.AppInfo.useExcludeBoxADNetwork
            }
        }
        return false
    }
}
