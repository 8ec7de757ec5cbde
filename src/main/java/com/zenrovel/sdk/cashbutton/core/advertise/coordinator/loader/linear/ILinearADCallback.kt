/*
 * Carries one banner load result: the view, or failure with a blocked flag.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.view.View

internal interface ILinearADCallback {
    fun onLoadSuccess(linearBanner: View)
    fun onLoadFailed(blocked: Boolean)
}
