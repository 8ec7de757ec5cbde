/*
 * Builds the log text for a successful offerwall tab fetch, ending with the raw value of the tab
 * response.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallTab

internal class OfferwallTabSynchronizationSuccessLog(private val tab: ResOfferwallTab) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore#OfferwallTab -> synchronization -> getOfferwallTabs -> onSuccess -> ${tab.rawValue}"
    }
}
