/*
 * Wraps plain Kotlin callbacks in the result-handler class each AppDataStore request expects, so
 * callers pass lambdas and never name those classes. Every factory except
 * attendanceBoxDispatchCallback takes a callback to wrap.
 */
package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

/** The result handlers AppDataStore hands to its requests; each is one of the callback classes beside it. */
internal object AppDataStoreResult {
    fun appSettingsResult(callback: () -> Unit) = AppSettingsSynchronizationCallback(callback)
    fun cashSyncResult(callback: (Int, Boolean) -> Unit) = CashSynchronization2(callback)
    fun coinSaveResult(callback: (Int) -> Unit, activity: Activity) = CoinRequestSaveCoin1(callback, activity)
    fun coinSyncResult(callback: (Int) -> Unit) = CoinSynchronizationCallback(callback)
    fun cashMoreResult(onSuccess: () -> Unit, onFailure: (Int) -> Unit) =
        CashMoreSynchronization3(onSuccess) { failure -> onFailure(failure.serverStatus) }
    fun offerwallTabResult(callback: () -> Unit) = OfferwallTabSynchronizationCallback(callback)
    fun ticketConditionResult(callback: (Int) -> Unit) = AppDataStoreTicketConditionRequest2(callback)
    fun rvTicketConditionResult(callback: (Int) -> Unit) = RvTicketConditionRequestCallback(callback)
    fun ticketSyncResult(callback: () -> Unit) = AppDataStoreTicketSynchronization3(callback)
    fun cashBoxSyncResult(callback: () -> Unit) = CashBoxSynchronization2(callback)
    fun popPopBoxSyncResult(callback: () -> Unit) = PopPopBoxSynchronizationCallback(callback)
    fun attendanceBoxSyncResult(callback: () -> Unit) = AttendanceBoxSynchronization2(callback)
    /**
     * Takes no callback and returns AttendanceBoxSynchronizationFromDispatcher1 as it is, typed
     * only as () -> Unit.
     */
    fun attendanceBoxDispatchCallback(): () -> Unit = AttendanceBoxSynchronizationFromDispatcher1
    fun popupsResult(callback: () -> Unit) = AppPopupsSynchronizationCallback(callback)
    /**
     * Declared as () -> Unit, as is appStartSyncResult, so callers can only invoke the result.
     */
    fun bootSyncResult(callback: () -> Unit): () -> Unit = AppDataStoreBootSynchronization2(callback)
    fun appStartSyncResult(callback: () -> Unit): () -> Unit = AppDataStoreAppStartSynchronization2(callback)
    fun dashBoardOfferWallResult(callback: (Boolean) -> Unit) = DashBoardSynchronizationCallback(callback)

    /**
     * The callback receives a success flag and an EnvelopeFailure that may be null.
     */
    fun profileResult(callback: (success: Boolean, failure: EnvelopeFailure?) -> Unit) = AccountGetProfileCallback(callback)
}
