/*
 * Display options for an interstitial; `backgroundColor` defaults to null.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad

data class InterstitialOption(
    val backgroundColor: Int? = null
)
