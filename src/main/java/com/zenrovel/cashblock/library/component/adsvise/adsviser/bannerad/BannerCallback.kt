/*
 * Reports a banner adsviser's outcomes to its owner: the loaded view with its size and network, a
 * failure, a click, or a needed age check.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit

/**
 * What a BannerAdsviser reports to its owner.
 */
interface BannerCallback {
    fun onLoaded(bannerView: View, bannerUnitSize: BannerUnitSize, network: AdsviserNetworkUnit)
    fun onFailed(error: AdsviserError)
    fun onClicked()
    fun onNeedAgeVerification()
}
