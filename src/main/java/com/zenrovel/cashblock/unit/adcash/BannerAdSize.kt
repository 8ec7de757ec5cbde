/*
 * Maps each public banner size to the adsviser's BannerUnitSize, which BannerAdLoader copies into
 * every BannerProperty it builds.
 */
package com.zenrovel.cashblock.unit.adcash

import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize

/**
 * The banner sizes an ADCash banner placement can have, in dp.
 */
enum class BannerAdSize(internal val unitSize: BannerUnitSize) {
    W320XH50(BannerUnitSize.W320XH50),
    W320XH100(BannerUnitSize.W320XH100),
    W300XH250(BannerUnitSize.W300XH250)
}
