/*
 * An exception that carries an AdErrorType, built either from a type directly or by classifying
 * another throwable.
 */
package com.zenvitec.buzzad.benefit.core.ad

/**
 * Why ads could not be loaded.
 */
class AdError : Exception {
    enum class AdErrorType {
        UNKNOWN,
        EMPTY_RESPONSE,
        SERVER_ERROR,
        CONNECTION_TIMEOUT,
        WAITING_FOR_RESPONSE,
        PRIVACY_POLICY_NOT_ALLOWED,
        GOOGLE_AGE_POLICY,
        NOT_INITIALIZED,
    }

    val adErrorType: AdErrorType

    constructor(adErrorType: AdErrorType) : super(adErrorType.name) {
        this.adErrorType = adErrorType
    }

    constructor(cause: Throwable) : super(cause.message, cause) {
        // An AdError wrapped again keeps its own type instead of becoming UNKNOWN; the message is
        // the cause's message, which may be null.
        this.adErrorType = when (cause) {
            is AdError -> cause.adErrorType
            is java.net.SocketTimeoutException -> AdErrorType.CONNECTION_TIMEOUT
            is retrofit2.HttpException -> AdErrorType.SERVER_ERROR
            else -> AdErrorType.UNKNOWN
        }
    }
}
