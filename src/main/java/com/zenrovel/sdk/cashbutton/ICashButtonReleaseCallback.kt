/*
 * Two separate notices, one per released resource, with no arguments.
 */
package com.zenrovel.sdk.cashbutton

/** The SDK let go of its ad loaders or of the CashMore screen. */
interface ICashButtonReleaseCallback {
    fun onAdLoaderReleased()
    fun onCashMoreReleased()
}
