package com.zenrovel.cashblock.library.component.adsvise.adsviser

/**
 * A failed ad load: the code, its message, the network it came from and whether the network
 * refused this device or app (blocked), which ends the waterfall.
 */
data class AdsviserError(
    val errorCode: Int,
    val errorMessage: String,
    val adsviserNetworkUnit: AdsviserNetworkUnit,
    val isBlocked: Boolean = false
)
