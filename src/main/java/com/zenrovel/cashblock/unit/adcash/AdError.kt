/*
 * Builds AdError values from AdErrorUnit entries, adsviser errors or server responses; the latter
 * two map known cases onto AdErrorUnit through the first overload.
 */
package com.zenrovel.cashblock.unit.adcash

import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError

data class AdError(
    val errorCode: Int,
    val errorMessage: String,
) {
    override fun toString() = "AdError { errorCode: $errorCode, errorMessage: $errorMessage }"

    companion object {
        fun of(adErrorUnit: AdErrorUnit, appendix: String = "") =
            AdError(adErrorUnit.code, adErrorUnit.message + appendix)

        /**
         * Blocked errors hide their own code and message behind UNKNOWN_SERVER_ERROR.
         */
        fun of(adsviserError: AdsviserError) =
            if (adsviserError.isBlocked) {
                of(AdErrorUnit.UNKNOWN_SERVER_ERROR)
            } else {
                AdError(adsviserError.errorCode, adsviserError.errorMessage)
            }

        /**
         * The text match beats status: status 2000 with that text still gives INVALID_APID_KEY.
         */
        fun of(status: Int, serverError: String, serverMessage: String) = if (serverError.contains("err_cannot_find_mediation")) {
            of(AdErrorUnit.INVALID_APID_KEY)
        } else if (status == 2000) {
            of(AdErrorUnit.DISCONNECTED_SERVER)
        } else {
            of(AdErrorUnit.EXCEPTION_SERVER, "{ $serverMessage }")
        }
    }
}
