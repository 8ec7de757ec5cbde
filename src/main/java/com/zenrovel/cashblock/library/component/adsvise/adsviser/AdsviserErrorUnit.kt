/*
 * Turns the adsviser's own codes and AdPopcorn SSP load errors into AdsviserError values tagged
 * with the network they came from.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser

import com.igaworks.ssp.SSPErrorCode

/**
 * The adsviser's error codes and the AdsviserError made from each.
 */
object AdsviserErrorUnit {
    const val NOT_EXISTS_AD = 1000
    const val NOT_EXISTS_QUEUE = 1001
    const val EXCEPTION_LOADER_IS_NULL = 1002
    const val BLOCKED = 1003

    /**
     * Codes outside the four constants, such as an SSP code, read "unknown error".
     */
    private fun messageOf(code: Int): String = when (code) {
        NOT_EXISTS_AD -> "no ad to show (no fill)"
        NOT_EXISTS_QUEUE -> "every network of the placement failed (no fill)"
        EXCEPTION_LOADER_IS_NULL -> "the ad loader is gone"
        BLOCKED -> "the ad network blocked this request"
        else -> "unknown error"
    }

    /**
     * Only the BLOCKED code sets isBlocked, so of(1003, HOUSE) is blocked; the other three codes
     * give a plain failure with their message.
     */
    fun of(mainCode: Int, network: AdsviserNetworkUnit): AdsviserError =
        AdsviserError(mainCode, messageOf(mainCode), network, isBlocked = mainCode == BLOCKED)

    /** An SSP load failure; its code and message are kept. */
    fun of(code: SSPErrorCode?, network: AdsviserNetworkUnit): AdsviserError =
        if (code == null) of(NOT_EXISTS_AD, network) else AdsviserError(code.errorCode, code.errorMessage ?: messageOf(NOT_EXISTS_AD), network)
}
