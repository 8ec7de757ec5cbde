/*
 * Called after each back press with its handled flag.
 */
package com.zenrovel.sdk.cashbutton

/** Answers a back press given to the cash button: handled when the button closed something. */
interface ICashButtonBackPressedListener {
    fun onBackPressed(handled: Boolean)
}
