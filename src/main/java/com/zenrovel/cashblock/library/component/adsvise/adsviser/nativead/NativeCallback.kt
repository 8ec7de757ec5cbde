/*
 * Reports a native adsviser's outcomes to its owner: the loaded ad view and its network, a
 * failure, an impression, a click, or a needed age check.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead

import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit

/**
 * What a NativeAdsviser reports to its owner.
 */
interface NativeCallback {
    fun onLoaded(adView: View, networkUnit: AdsviserNetworkUnit)
    fun onFailed(error: AdsviserError)
    fun onImpression()
    fun onClicked()
    fun onNeedAgeVerification()
}
