/*
 * Ad failure whose message, when containing "no-ad", marks an empty result.
 */
package com.zenvitec.buzzbanner

class AdError(val errorMessage: String) : Exception(errorMessage) {
    fun isNoAdError(): Boolean {
        return errorMessage.contains("no-ad")
    }

    companion object
}
