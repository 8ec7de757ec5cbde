/*
 * Maps SSP network numbers to types; from falls back to NONE, e.g. from(6) gives FENNERA and
 * from(7) gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** The network that filled an SSP ad, by the number the SSP reports for it. */
enum class ADNetworkType(val value: Int) {
    NONE(0), ADPOPCORN(1), ADMOB(2), FACEBOOK(3), PANGLE(4), ADFIT(5), FENNERA(6);

    companion object {
        fun from(value: Int): ADNetworkType = values().firstOrNull { it.value == value } ?: NONE
    }
}
