/*
 * A do-nothing failure callback that ignores the EnvelopeFailure and matches
 * CashMoreSynchronization3's failureCallback type.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal object CashMoreSynchronization2 : (EnvelopeFailure) -> Unit {
    override fun invoke(failure: EnvelopeFailure) = Unit
}
