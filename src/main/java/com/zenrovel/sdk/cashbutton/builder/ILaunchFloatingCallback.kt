/*
 * Reports a floating-button launch as either a failure message or the layout.
 */
package com.zenrovel.sdk.cashbutton.builder

import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout

interface ILaunchFloatingCallback {
    fun onFailure(message: String)
    fun onSuccess(layout: FloatingButtonLayout)
}
