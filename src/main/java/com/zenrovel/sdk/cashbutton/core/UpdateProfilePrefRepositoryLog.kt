package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe

/**
 * Builds a log line from the captured profile response's raw value, producing the string only when
 * invoked.
 */
internal class UpdateProfilePrefRepositoryLog(private val success: ResUserMe) : () -> String {
    override fun invoke(): String {
        return "AppDataStore -> Account -> updateProfilePrefRepository  -> ${success.rawValue}"
    }
}
