/*
 * One callback carrying the button's visibility as a boolean.
 */
package com.zenrovel.sdk.cashbutton

/** Tells whether the overlay cash button shows after a hide or show. */
interface ICashButtonViewStateListener {
    fun onViewStateChanged(isShow: Boolean)
}
