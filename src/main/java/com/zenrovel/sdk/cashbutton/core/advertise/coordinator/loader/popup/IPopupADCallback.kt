/*
 * Popup loaders answer through this when loading ends; a failure carries only the blocked flag,
 * not an error code.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.view.View

/** A popup ad loader's result: the ad view and the network that filled it, or a failure (blocked or not). */
interface IPopupADCallback {
    fun onLoadSuccess(view: View, networkCode: Int)
    fun onLoadFailed(blocked: Boolean)
}
