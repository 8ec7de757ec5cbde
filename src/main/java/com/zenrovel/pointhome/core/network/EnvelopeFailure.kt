package com.zenrovel.pointhome.core.network

/**
 * A failed request. serverStatus is the HTTP status, or 0 when no response arrived.
 * responseValue is JSON text (the error body, or a small object naming the failure).
 */
class EnvelopeFailure internal constructor(
    val serverStatus: Int,
    val serverMessage: String,
    val responseValue: String,
    val rawValue: String,
)
