/*
 * A callback that does nothing, for ticket condition synchronization when the Int result is
 * unused.
 */
package com.zenrovel.sdk.cashbutton.core

internal object RvTicketConditionSynchronizationEmptyCallback : (Int) -> Unit {
    override fun invoke(result: Int) {

    }
}
