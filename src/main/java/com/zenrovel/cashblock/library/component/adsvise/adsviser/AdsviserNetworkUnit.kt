/*
 * Maps SSP network numbers to known networks; from turns any other number, such as 5, into
 * UNKNOWN.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser

/**
 * The network that filled (or failed) an ad; num is the SSP's network number.
 */
enum class AdsviserNetworkUnit(val num: Int) {
    UNKNOWN(-1),
    ADPOPCORN(0),
    HOUSE(-2);

    companion object {
        fun from(num: Int): AdsviserNetworkUnit = values().firstOrNull { it.num == num } ?: UNKNOWN
    }
}
