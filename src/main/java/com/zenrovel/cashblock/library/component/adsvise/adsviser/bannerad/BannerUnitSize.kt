/*
 * Gives each banner size its width and height in dp; DYNAMIC and W320XH50 share the same numbers.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

/**
 * The banner's size in dp; DYNAMIC fits the width it is given at a 320x50 ratio.
 */
enum class BannerUnitSize(val width: Int, val height: Int) {
    DYNAMIC(320, 50),
    W320XH50(320, 50),
    W320XH100(320, 100),
    W300XH250(300, 250)
}
