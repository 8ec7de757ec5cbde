/*
 * Defines what every banner waterfall step provides: a name for logs, its size, the load request
 * and its lifecycle hooks.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader

import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize

/**
 * One step of the banner waterfall: it loads one banner and reports through its callback.
 */
abstract class BannerLoaderBase {
    abstract val loaderName: String
    abstract val bannerUnitSize: BannerUnitSize

    abstract fun requestLoad()
    abstract fun onDestroy()
    abstract fun onPause()
    abstract fun onResume()

    /** The SSP's number of the network that answered; -1 while there is none. */
    open fun getNetworkUnitNum(): Int = -1

    /**
     * Maps the number through AdsviserNetworkUnit.from, so the default -1 gives UNKNOWN and -2
     * gives HOUSE.
     */
    fun getNetworkUnit(): AdsviserNetworkUnit = AdsviserNetworkUnit.from(getNetworkUnitNum())
}
