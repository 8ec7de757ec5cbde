/*
 * Generic over the parsed response type T that onSuccess receives.
 */
package com.zenrovel.sdk.cashbutton.core.network

/** The answer to one Envelope: the parsed response, or the failure. */
interface IEnvelopeCallback<T> {
    fun onSuccess(success: T)
    fun onFailure(failure: EnvelopeFailure)
}
