/*
 * Defines the SDK's exception type, which carries a numeric code and a type name alongside its
 * message, plus factories that build it from a PointHomeErrorUnit or map a network EnvelopeFailure
 * onto one.
 */
package com.zenrovel.pointhome.core.utils.error

import com.zenrovel.pointhome.core.network.EnvelopeFailure

class PointHomeError : Exception {
    val errorCode: Int
    val errorType: String

    constructor(
        errorCode: Int,
        errorType: String,
        errorMessage: String,
        cause: Throwable? = null,
    ) : super(errorMessage, cause) {
        this.errorCode = errorCode
        this.errorType = errorType
    }

    companion object {
        fun of(errorUnit: PointHomeErrorUnit, appendix: String = ""): PointHomeError {
            return PointHomeError(
                errorCode = errorUnit.code,
                errorType = errorUnit.name,
                errorMessage = if (appendix.isNotEmpty()) "${errorUnit.message} : $appendix" else errorUnit.message,
            )
        }

        internal fun of(failure: EnvelopeFailure): PointHomeError {
            val serverStatus = failure.serverStatus
            // 503 must stay above the 400..599 range because when takes the first match; 404
            // becomes SERVER_ERROR, 0 becomes NETWORK_ERROR, and 200 falls through to EXCEPTION.
            return when (serverStatus) {
                503 -> of(PointHomeErrorUnit.IN_MAINTENANCE, failure.serverMessage)
                in 400..599 -> of(PointHomeErrorUnit.SERVER_ERROR, failure.serverMessage)
                0 -> of(PointHomeErrorUnit.NETWORK_ERROR, failure.serverMessage)
                else -> of(PointHomeErrorUnit.EXCEPTION, failure.serverMessage)
            }
        }
    }
}
