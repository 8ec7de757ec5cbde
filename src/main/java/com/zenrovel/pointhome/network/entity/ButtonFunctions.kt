/*
 * Suspend wrappers around the two ApiButton coin requests, each returning the parsed ResAbleCoin
 * or throwing. Both follow the same shape: suspendCancellableCoroutine waits for the
 * IEnvelopeCallback. onFailure resumes with PointHomeError.of(failure), so the caller sees a
 * PointHomeError. onSuccess resumes with the response object as received.
 */
package com.zenrovel.pointhome.network.entity

import com.zenrovel.pointhome.core.network.EnvelopeFailure
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.network.reomte.ApiButton
import com.zenrovel.pointhome.network.response.ResAbleCoin
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal object ButtonFunctions {
    internal const val NAME = "ButtonFunctions"

    /**
     * Backed by ApiButton.getCash; the suspended caller resumes only when one of the two callbacks
     * fires.
     */
    suspend fun getCoin(): ResAbleCoin {
        return suspendCancellableCoroutine { continuation ->
            ApiButton.getCash(object : IEnvelopeCallback<ResAbleCoin> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "$NAME -> getC() -> Fail -> ${failure.rawValue}" }
                    // The failure's server status picks the error unit, so a status of 0 reaches
                    // the caller as NETWORK_ERROR.
                    continuation.resumeWithException(PointHomeError.of(failure))
                }

                override fun onSuccess(success: ResAbleCoin) {
                    LogTracer.i { "$NAME -> getC() -> Success -> ${success.rawValue}" }
                    continuation.resume(success)
                }
            })
        }
    }

    /**
     * Same contract as getCoin but backed by ApiButton.getCashBasic, so callers choose the request
     * by choosing the function.
     */
    suspend fun getCoinWithChanneling(): ResAbleCoin {
        return suspendCancellableCoroutine { continuation ->
            ApiButton.getCashBasic(object : IEnvelopeCallback<ResAbleCoin> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "$NAME -> getC() -> Fail -> ${failure.rawValue}" }
                    continuation.resumeWithException(PointHomeError.of(failure))
                }

                override fun onSuccess(success: ResAbleCoin) {
                    LogTracer.i { "$NAME -> getC() -> Success -> ${success.rawValue}" }
                    // The whole response is returned, leaving any reading of its fields to the
                    // caller.
                    continuation.resume(success)
                }
            })
        }
    }
}
