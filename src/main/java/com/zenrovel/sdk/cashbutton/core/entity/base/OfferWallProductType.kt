/*
 * Product ids parse case-insensitively, e.g. "cpif" gives CPIF; a null or unknown id gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** Offer wall ad products: install, install and open, follow. */
enum class OfferWallProductType(val value: String) {
    NONE(""), CPI("CPI"), CPIF("CPIF"), CPFL("CPFL");

    companion object {
        fun from(value: String?): OfferWallProductType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
