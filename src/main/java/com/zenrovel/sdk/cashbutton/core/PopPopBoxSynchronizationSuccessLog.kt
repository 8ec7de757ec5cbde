/*
 * Builds the log text for a successful PopPopBox user fetch, ending with the raw value of the
 * response.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser

internal class PopPopBoxSynchronizationSuccessLog(private val user: ResPopPopBoxUser) :
    () -> String {
    override fun invoke(): String = "AppDataStore#PopPopBox -> synchronization -> getPopPopBoxUser -> onSuccess -> ${user.rawValue}"
}
