/*
 * Owns the process-wide BehaviorProperty and its logger, and fills the property's host-app fields
 * from the Application's version, package name and meta strings. DataBehaviorStartUp.onCreate
 * calls retrieveProperties; until then the property holds placeholder values.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

import android.app.Application
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.domain.support.extension.hostAppVersionCode
import com.zenrovel.cashblock.domain.support.extension.hostAppVersionName
import com.zenrovel.cashblock.domain.support.extension.hostPackageName
import com.zenrovel.cashblock.domain.support.extension.metaString
import com.zenrovel.cashblock.framework.pixel.Pixelog

object Settings {
    /**
     * Built on first access.
     */
    val pixel: Pixelog by lazy { Pixelog("Business:Data:Behavior:Basement") }

    val property = BehaviorProperty()

    fun retrieveProperties(application: Application) {
        try {
            val appVersionCode = application.hostAppVersionCode
            val appVersionName = application.hostAppVersionName
            val appPackageName = application.hostPackageName

            // A missing meta value falls back to LIVE; a present one is interpreted by
            // BehaviorHostType.from.
            val hostType = application.metaString(BlockConfigType.CONFIG_HOST_TYPE.value)
                ?.let { value -> BehaviorHostType.from(value = value) }
                ?: BehaviorHostType.LIVE
            // A missing value gives GOOGLE, and so does a present value that lacks "onestore".
            val marketType = application.metaString(BlockConfigType.CONFIG_MARKET_TYPE.value)
                ?.let { value -> BehaviorMarketType.from(value = value) }
                ?: BehaviorMarketType.GOOGLE
            property.updateProperty(
                appHostType = hostType,
                appMarketType = marketType,
                appVersionCode = appVersionCode,
                appVersionName = appVersionName,
                appPackageName = appPackageName
            )
        } catch (t: Throwable) {
            // A throw while reading values skips updateProperty, leaving every host field at its
            // previous value.
            pixel.error(t, "Business:Data:Behavior:Basement::Settings")
        }
    }
}
