/*
 * Popup coordinators pass up the ad view with an exclusion flag, or report a failure with a
 * blocked flag.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.view.View

/** The popup ad of a placement: its view and whether its network is excluded there, or a failure. */
interface IPopupADCoordinatorCallback {
    fun onSuccess(adView: View, isExcludeNetwork: Boolean)
    fun onFailure(isBlocked: Boolean)
}
