/*
 * Gives host apps static entry points, marked @JvmStatic for Java callers, that forward to SDK
 * internals. They cover notification and notice landing, status-bar preferences, referrer and
 * invite requests, turning notifications on or off, and cash pop service queries. The network
 * methods report results only through lambdas from the caller, which default to doing nothing.
 * Page-name constants for external entry points close the object.
 */
package com.zenrovel.sdk.cashbutton.core.external

import android.app.Activity
import android.content.Context

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeListActivity

import org.json.JSONObject

internal object ExternalConfigure {

    const val NAME = "external:broad-cast"

    /**
     * Read from PrefRepository once, when the object is first initialized. Later preference
     * writes, including those from migrationStatusBarSetting, do not update it.
     */
    var useCash = PrefRepository.NotificationBar.useCashNotify

    @JvmStatic
    fun landingCode(actionName: String) {
        // Forwards the action name carried by a notification to the broadcast layer, which handles
        // the landing.
        FlowerBroadcast.landingFromNotification(actionName)
    }

    @JvmStatic
    fun landingNotice(activity: Activity) {
        NoticeListActivity.start(activity)
    }

    //상태바 설정
    @JvmStatic
    fun migrationStatusBarSetting(useCash: Boolean = true, useCashNotify: Boolean = true) {
        PrefRepository.NotificationBar.useCash = useCash
        PrefRepository.NotificationBar.useCashNotify = useCashNotify
        LogTracer.i { "$NAME -> migrationStatusBarSetting : useCash:$useCash//${PrefRepository.NotificationBar.useCash},useCashNotify:$useCashNotify/${PrefRepository.NotificationBar.useCashNotify}" }
    }

    /**
     * Works in two steps: a referrer check first, and a post of referrerJson only when the check
     * reports needUpdate.
     */
    @JvmStatic
    fun requestCampaign(
        referrerJson: JSONObject,
        successCallback: (String) -> Unit = {},
        failure: (String) -> Unit = {}
    ) {
        ApiApp.getReferrerCheck(object : IEnvelopeCallback<ResReferrer> {
            override fun onSuccess(success: ResReferrer) {
                // When needUpdate is false, neither successCallback nor failure is called, so the
                // caller gets no result.
                if (success.needUpdate) {
                    postReferrer(referrerJson, successCallback, failure)
                }
            }

            override fun onFailure(envelopeFailure: EnvelopeFailure) {
                // Each failure message starts with the name of the failing request, so a caller
                // can tell the check apart from the post.
                failure("getReferrerCheck : ${envelopeFailure.toMessage}")
            }
        })
    }

    private fun postReferrer(
        referrerJson: JSONObject,
        successCallback: (String) -> Unit = {},
        failureCallback: (String) -> Unit = {}
    ) {
        // The JSON goes to the API as its string form.
        ApiApp.postReferrer(referrerJson.toString(), object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                failureCallback("postReferrer : ${failure.toMessage}")
            }

            override fun onSuccess(success: ResVoid) {
                // The response carries no payload, so success always passes the fixed text
                // "success".
                successCallback("success")
            }
        })
    }

    @JvmStatic
    fun requestInviting(
        appID: String,
        userID: String,
        success: () -> Unit = {},
        failure: () -> Unit = {}
    ) {
        // Both callbacks take no arguments, so callers learn only whether the request succeeded or
        // failed.
        ApiInvite.getInviting(appID, userID, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(response: ResVoid) {
                success()
            }

            override fun onFailure(envelopeFailure: EnvelopeFailure) {
                failure()
            }
        })
    }

    @JvmStatic
    fun requestNotifyAction() {
        FlowEventDispatcher.requestNotifyAction()
    }

    /**
     * Notification 사용 여부 설정
     *  - 미사용 시 캐시팝 중단.
     */
    @JvmStatic
    fun useNotification(context: Context, value: Boolean) {
        LogTracer.i { "$NAME -> useNotification : $value" }
        // The flag is stored first. On false the cash pop is stopped before the change is
        // broadcast, and the broadcast is sent for both values.
        AppConstants.Setting.NotificationBar.useHaruNotification = value
        if (!value) {
            ZenviTecHelper.stopCashPop(context)
        }
        FlowerBroadcast.requestNotificationChange()
    }

    /**
     * 적립금 캐시팝 서비스의 초기화 여부
     */
    @JvmStatic
    fun isCashPopServiceInitialize(): Boolean {
        // Only reports the service's flag and does not start or set up the service.
        return CashPopControlService.isInitialized
    }

    @JvmStatic
    fun landingCashPop() {
        // Does no initialization check itself, so callers can use isCashPopServiceInitialize
        // beforehand.
        CashPopControlService.landingCashPop()
    }

    /**
     * Page-name keys for external entry points. No method in this object refers to them.
     */
    const val PAGE_EXTERNAL_CASH_BUTTON_CLICK = "page_external_refresh_cash_button_click"
    const val PAGE_EXTERNAL_OFFERWALL = "page_external_offerwall"
    const val PAGE_EXTERNAL_INVITE_FRIEND = "page_external_invite_friend"
    const val PAGE_EXTERNAL_INVITE_REWARD = "page_external_invite_reward"
    const val PAGE_EXTERNAL_NOTIFICATION_ON = "page_external_notification_on"
}
