/*
 * Maps a market string onto ZenrovelSDK.appMarketType through AppMarketType.from.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKSetAppMarket : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        // An empty string leaves the current appMarketType unchanged.
        if (it.isNotEmpty()) {
            ZenrovelSDK.appMarketType = AppMarketType.from(it)
        }
    }
}
