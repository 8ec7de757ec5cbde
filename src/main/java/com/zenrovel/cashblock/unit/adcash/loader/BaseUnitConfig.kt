/*
 * Gives every loader a lazily built ad-unit interactor and the age verifier kept in Settings. The
 * block config reads the app id and secret from Settings each time they are read, so it uses
 * whatever ADCashSDK.initialize stored.
 */
package com.zenrovel.cashblock.unit.adcash.loader

import android.content.Context
import com.zenrovel.cashblock.business.data.interact.service.advertising.AdvertisingInteractor
import com.zenrovel.cashblock.domain.basement.block.BlockSessionType
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AgeVerifier
import com.zenrovel.cashblock.unit.adcash.Settings

/**
 * What every ADCash loader shares: the ad-unit calls, signed with the app key pair given to
 * ADCashSDK, and the age check.
 */
abstract class BaseUnitConfig(context: Context) {

    /**
     * Config for the ADCash session type; clearBlockSession runs the given action immediately.
     */
    private val blockConfig = object : IBlockConfig {
        override val appId: String get() = Settings.appId
        override val appSecret: String get() = Settings.appSecret
        override val metaData: String = ""
        override val blockSessionType: BlockSessionType = BlockSessionType.ADCASH
        override val accessToken: String = ""
        override fun clearBlockSession(action: () -> Unit) = action()
    }

    /**
     * Built on first use, with the application context of the context given to the constructor.
     */
    internal val interactor by lazy { AdvertisingInteractor.AdUnit(context.applicationContext, blockConfig) }

    /**
     * Read from Settings on every access rather than stored here.
     */
    internal val ageVerifier: AgeVerifier
        get() = Settings.ageVerifier
}
