/*
 * One callback taking the button layout; implementations must accept a null layout.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout

/** Hands back the floating button once it shows (null when it could not be shown). */
interface IButtonCallback {
    fun onSuccess(layout: FloatingButtonLayout?)
}
