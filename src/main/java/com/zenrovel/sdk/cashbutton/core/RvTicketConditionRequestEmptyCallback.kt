/*
 * A callback that does nothing, for a ticket condition request whose count is unused.
 */
package com.zenrovel.sdk.cashbutton.core

internal object RvTicketConditionRequestEmptyCallback : (Int) -> Unit {
    override fun invoke(receivableCount: Int) {

    }
}
