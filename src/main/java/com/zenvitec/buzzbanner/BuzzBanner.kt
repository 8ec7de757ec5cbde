/*
 * Initializes the underlying ADCashSDK and maps this package's banner sizes to and from its
 * BannerAdSize values. isInit becomes true only after initialize returns, so an initialize call
 * that throws leaves it false. The default config is only held here for callers and is not read by
 * this class.
 */
package com.zenvitec.buzzbanner

import android.app.Application
import com.zenrovel.cashblock.unit.adcash.ADCashSDK
import com.zenrovel.cashblock.unit.adcash.BannerAdSize

class BuzzBanner {

    var isInit = false
    var defaultBuzzBannerConfig: BuzzBannerConfig? = null

    fun init(application: Application, appId: String, appSecret: String) {
        ADCashSDK.initialize(application, appId, appSecret)
        isInit = true
    }

    companion object {}

    enum class BannerSize {
        W320XH50, W320XH100;

        companion object {
            fun convertToZenrovelSize(bannerSize: BannerSize): BannerAdSize {
                return when(bannerSize) {
                    W320XH100 -> BannerAdSize.W320XH100
                    W320XH50 -> BannerAdSize.W320XH50
                }
            }

            /**
             * Any BannerAdSize other than the two known values falls back to W320XH50.
             */
            fun convertToBuzzSize(bannerAdSize: BannerAdSize): BannerSize {
                return when (bannerAdSize) {
                    BannerAdSize.W320XH50 -> W320XH50
                    BannerAdSize.W320XH100 -> W320XH100
                    else -> W320XH50
                }
            }
        }
    }
}
