/*
 * Lists the three ways a banner waterfall step is filled.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

/**
 * How a waterfall step fills the banner: an SSP banner, an SSP native ad, or the house banner.
 */
enum class BannerUnit {
    BANNER, NATIVE, HOUSE
}
