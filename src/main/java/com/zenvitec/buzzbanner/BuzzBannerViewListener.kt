/*
 * Callbacks that report a banner's load, failure and click to its host.
 */
package com.zenvitec.buzzbanner

/**
 * What a [BuzzBannerView] tells its host about its banner.
 */
interface BuzzBannerViewListener {
    fun onLoaded()

    fun onFailed(adError: AdError)

    fun onClicked()
}
