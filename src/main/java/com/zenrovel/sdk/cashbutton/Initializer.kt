/*
 * Handles an SDK validity result: when it is true, it stores the app ID and secret, then starts
 * app-start synchronization with an InitializerAppStart continuation.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Application
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class Initializer(private val application: Application) : (Boolean) -> Unit {
    override fun invoke(isValidSDK: Boolean) {
        // A false result does nothing, so no credentials are stored and synchronization never
        // starts.
        if (isValidSDK) {
            PrefRepository.App.updateAppData(ZenrovelSDK.appID, ZenrovelSDK.appSecret)
            AppDataStore.appStartSynchronization(InitializerAppStart(application))
        }
    }
}
