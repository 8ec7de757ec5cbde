/*
 * A linear coordinator answers a request with either the banner's view or a blocked flag.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.view.View

/** The linear (banner) ad of a placement, or a failure. */
interface ILinearADCoordinatorCallback {
    fun oSuccess(view: View)
    fun onFailure(isBlocked: Boolean)
}
