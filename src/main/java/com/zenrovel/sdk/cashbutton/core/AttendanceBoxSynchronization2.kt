/*
 * Applies the attendance box user reply. On success the server's flags go into shared AppDataStore
 * and AppConstants state, then the callback runs and setTimeChecker is called. On failure only the
 * callback runs, so the stored flags keep their earlier values.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class AttendanceBoxSynchronization2(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResAttendanceBoxUser> {
    override fun onSuccess(success: ResAttendanceBoxUser) {
        AppDataStore.AttendanceBox.isAvailable = success.isAvailable
        AppDataStore.AttendanceBox.showInterstitial = success.showInterstitial
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        // This runs after the three flags are stored, so the callback sees the new values.
        this.callback.invoke()
        AppDataStore.AttendanceBox.setTimeChecker()
        LogTracer.i { "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onSuccess -> ${success.rawValue}" }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        this.callback.invoke()
        LogTracer.e { "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onFailure -> ${failure.rawValue}" }
    }
}
