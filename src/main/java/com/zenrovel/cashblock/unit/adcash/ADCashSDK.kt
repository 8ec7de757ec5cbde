/*
 * Initialisation runs in two steps: the pixel log settings are first read from the application,
 * then the app id, secret and application go to Settings for the loaders to use later.
 */
package com.zenrovel.cashblock.unit.adcash

import android.app.Application
import com.zenrovel.cashblock.framework.pixel.Settings as PixelSettings

/**
 * ADCash's entry point: the host initialises it once with its app id and secret before any
 * loader requests an ad.
 */
object ADCashSDK {
    fun initialize(application: Application, appId: String, appSecret: String) {
        PixelSettings.retrieveLog(application)
        Settings.initialize(application, appId, appSecret)
    }
}
