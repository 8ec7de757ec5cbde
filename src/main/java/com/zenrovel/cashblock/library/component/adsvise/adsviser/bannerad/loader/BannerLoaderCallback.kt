/*
 * Carries a single banner step's result to the waterfall: the ready view with the network that
 * filled it, a failure, or a click.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader

import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit

/**
 * What one banner loader reports to the waterfall.
 */
interface BannerLoaderCallback {
    fun onLoaded(view: View, networkUnit: AdsviserNetworkUnit)
    fun onFailed(error: AdsviserError)
    fun onClicked()
}
