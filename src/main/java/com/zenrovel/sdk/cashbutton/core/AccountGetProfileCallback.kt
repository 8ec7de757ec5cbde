/*
 * Adapts a profile-fetch result to a boolean callback: failure reports false with its cause, while
 * success first stores the profile and reports true only after that store finishes.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class AccountGetProfileCallback(
    private val callback: (success: Boolean, failure: EnvelopeFailure?) -> Unit,
) : IEnvelopeCallback<ResUserMe> {
    override fun onFailure(failure: EnvelopeFailure) {
        callback.invoke(false, failure)
    }

    override fun onSuccess(success: ResUserMe) {
        AppDataStore.Account.updateProfilePrefRepository(me = success) {
            callback.invoke(true, null)
        }
    }
}
