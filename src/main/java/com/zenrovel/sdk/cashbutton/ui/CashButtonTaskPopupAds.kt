/*
 * Passes an acquired cash amount straight to the layout's popup ads view to request popup ads.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class CashButtonTaskPopupAds(
    private val layout: CashButtonLayout
) : (Int) -> Unit {
    override fun invoke(acquireCash: Int) {
        layout.binding.avtCpBasePopupAdsView.requestPopupAds(acquireCash)
    }

}
