/*
 * Handles the PopPopBox user reply. On success it copies the availability, first-time and
 * interstitial flags into AppDataStore.PopPopBox, and the age-verification flag into account
 * constants. It then runs the callback and calls setTimeChecker.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class PopPopBoxSynchronizationCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResPopPopBoxUser> {
    override fun onSuccess(success: ResPopPopBoxUser) {
        with(AppDataStore.PopPopBox) {
            LogTracer.e { PopPopBoxSynchronizationUserLog(success)() }
            isAvailable = success.isAvailable
            isFirst = success.isFirst
            showInterstitial = success.showInterstitial
            AppConstants.Account.needAgeVerification = success.needAgeVerification
            // The callback runs only after every flag has been stored, and before setTimeChecker
            // is called.
            callback.invoke()
            setTimeChecker()
            LogTracer.i { PopPopBoxSynchronizationSuccessLog(success)() }
        }
    }

    /**
     * Failure leaves all stored flags unchanged and skips setTimeChecker. Only the callback and an
     * error log run.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        callback.invoke()
        LogTracer.e { PopPopBoxSynchronizationFailureLog(failure)() }
    }
}
