/*
 * A single no-argument callback; the user's choice itself is not passed.
 */
package com.zenrovel.sdk.cashbutton

/** Called once the user chose in the snooze popup. */
interface ICashButtonSnoozeCallback {
    fun onSuccess()
}
