/*
 * Starts the AdPopcornSSP SDK with the configured app key and runs the caller's callback once it
 * is ready. On first use the callback comes from the SDK's init completion; when the SDK already
 * reports initialized, it runs at once. Teardown only notifies the registered release callback,
 * and only while the SDK is initialized.
 */
package com.zenrovel.sdk.cashbutton.core.advertise

import android.content.Context

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.igaworks.ssp.AdPopcornSSP

object ADNetworkInitializer {

    fun initialize(context: Context, callback: () -> Unit = {}) {
        LogTracer.i { "ADNetworkInitializer -> initialize -> init -> { initialize: ${AdPopcornSSP.isInitialized(context)} }" }
        if (AdPopcornSSP.isInitialized(context).not()) {
            AdPopcornSSP.init(
                context.applicationContext,
                AppConstants.Setting.Advertise.network.igaWorks.appKey
            ) {
                LogTracer.i { "ADNetworkInitializer -> initialize -> AdPopcornSSP init success -> { Igaworks appkey: ${AppConstants.Setting.Advertise.network.igaWorks.appKey} }" }
                callback.invoke()
            }
        } else {
            // Already initialized: the callback runs synchronously on the caller's thread.
            callback.invoke()
        }
    }

    fun unInitialize(context: Context) {
        LogTracer.i { "ADNetworkInitializer -> unInitialize -> { initialize: ${AdPopcornSSP.isInitialized(context)} }" }
        if (AdPopcornSSP.isInitialized(context)) {
            // A throwing release callback is logged, not propagated.
            try {
                CashButtonConfig.cashButtonReleaseCallback?.onAdLoaderReleased()
            } catch (e: Exception) {
                LogTracer.e { "ADNetworkInitializer -> unInitialize -> Error { ${e.message} }" }
            }
        }
    }
}
