/*
 * A callback that does nothing, for offerwall tab synchronization when no follow-up step is
 * needed.
 */
package com.zenrovel.sdk.cashbutton.core

internal object OfferwallTabSynchronizationEmptyCallback : () -> Unit {
    override fun invoke() {

    }
}
