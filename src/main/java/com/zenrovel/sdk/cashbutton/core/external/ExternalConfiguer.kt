/*
 * Connects host-app calls to the SDK: it stores status-bar flags in PrefRepository, sends referrer
 * and invite requests through ApiApp and ApiInvite, and passes notify-action requests to
 * FlowEventDispatcher. Network results arrive later through IEnvelopeCallback objects, which turn
 * them into the caller's plain lambdas. Referrer reporting takes two steps: requestCampaign asks
 * the server whether an update is needed, and only then calls postReferrer.
 */
package com.zenrovel.sdk.cashbutton.core.external

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite

object ExternalConfiguer {
    const val PAGE_EXTERNAL_INVITE_FRIEND = "page_external_invite_friend"
    const val PAGE_EXTERNAL_INVITE_REWARD = "page_external_invite_reward"
    const val PAGE_EXTERNAL_OFFERWALL = "page_external_offerwall"

    /**
     * Tag at the start of the log line in migrationStatusBarSetting.
     */
    const val NAME = "external:broad-cast"

    /**
     * Read once, when this object is first initialized, and not read again from PrefRepository
     * afterwards.
     */
    var useCash = PrefRepository.NotificationBar.useCashNotify

    @JvmStatic
    fun migrationStatusBarSetting(useCash: Boolean = true, useCashNotify: Boolean = true) {
        // Inside apply the receiver is NotificationBar, so this.useCash and this.useCashNotify are
        // the stored preferences, while the bare names are the parameters.
        PrefRepository.NotificationBar.apply {
            this.useCash = useCash
            this.useCashNotify = useCashNotify

        }.also {
            // Logs each argument next to the value read back from the store, so a mismatch shows
            // whether the write took effect.
            LogTracer.i { "$NAME -> migrationStatusBarSetting : useCash:$useCash//${it.useCash}, useCashNotify:$useCashNotify/${it.useCashNotify}" }
        }
    }

    /**
     * The failure text starts with the call name, which tells this step's error apart from the
     * check before it; success always reports the fixed string "success".
     */
    private fun postReferrer(referrerJsonStr: String, success: (String) -> Unit = {}, failure: (String) -> Unit = {}) {
        ApiApp.postReferrer(
            referrerJsonStr = referrerJsonStr,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(envelopeFailure: EnvelopeFailure) {
                    failure("postReferrer : ${envelopeFailure.toMessage}")
                }

                override fun onSuccess(response: ResVoid) {
                    success("success")
                }
            }
        )
    }

    @JvmStatic
    fun requestCampaign(referrerJsonStr: String, successCallback: (String) -> Unit = {}, failure: (String) -> Unit = {}) {
        ApiApp.getReferrerCheck(
            callback = object : IEnvelopeCallback<ResReferrer> {
                override fun onFailure(envelopeFailure: EnvelopeFailure) {
                    failure("getReferrerCheck : ${envelopeFailure.toMessage}")
                }

                // When needUpdate is false, neither successCallback nor failure runs, so callers
                // must not wait on a callback to finish.
                override fun onSuccess(success: ResReferrer) {
                    if (success.needUpdate) {
                        postReferrer(
                            referrerJsonStr,
                            successCallback,
                            failure
                        )
                    }
                }
            }
        )
    }
    @JvmStatic
    fun requestInviting(appID: String, userID: String, success: () -> Unit = {}, failure: () -> Unit = {}) {
        ApiInvite.getInviting(
            appID = appID,
            userID = userID,
            callback = object : IEnvelopeCallback<ResVoid> {
                // The detail in EnvelopeFailure is dropped, so the caller only learns that the
                // request failed.
                override fun onFailure(envelopeFailure: EnvelopeFailure) {
                    failure()
                }

                override fun onSuccess(response: ResVoid) {
                    success()
                }
            }
        )
    }
    @JvmStatic
    fun requestNotifyAction() {
        FlowEventDispatcher.requestNotifyAction()
    }
}
