/*
 * Builds short log text for a PopPopBox user response, showing only its isAvailable flag.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser

internal class PopPopBoxSynchronizationUserLog(private val user: ResPopPopBoxUser) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore --> PopPopBox --> synchronization --> ${user.isAvailable}"
    }
}
