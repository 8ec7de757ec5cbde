/*
 * Each request reaches either onSuccess or onFailure, never both.
 */
package com.zenrovel.pointhome.core.network

/**
 * Result of one Envelope request. Called once, on the HTTP client's thread.
 */
internal interface IEnvelopeCallback<T : EnvelopeSuccess> {
    fun onSuccess(success: T)
    fun onFailure(failure: EnvelopeFailure)
}
