package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import org.json.JSONObject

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
    fun attendanceBoxDispatchCallback(): () -> Unit = AttendanceBoxSynchronizationFromDispatcher1
    fun popupsResult(callback: () -> Unit) = AppPopupsSynchronizationCallback(callback)
    fun bootSyncResult(callback: () -> Unit): () -> Unit = AppDataStoreBootSynchronization2(callback)
    fun appStartSyncResult(callback: () -> Unit): () -> Unit = AppDataStoreAppStartSynchronization2(callback)
    fun dashBoardOfferWallResult(callback: (Boolean) -> Unit) = DashBoardSynchronizationCallback(callback)

    /** The profile as (0, its JSON) or (the failure's status, {}); the stored profile is updated first. */
    fun profileResult(callback: (retCode: Int, content: JSONObject) -> Unit) = object : IEnvelopeCallback<ResUserMe> {
        override fun onSuccess(success: ResUserMe) {
            AppDataStore.Account.updateProfilePrefRepository(success) {
                callback(0, JSONObject(success.rawValue))
            }
        }

        override fun onFailure(failure: EnvelopeFailure) {
            callback(failure.serverStatus, JSONObject())
        }
    }
}
