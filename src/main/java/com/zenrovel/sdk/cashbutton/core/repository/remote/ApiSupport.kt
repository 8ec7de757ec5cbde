/*
 * Covers support features: notices, contact-reward inquiries and popups. Each function assembles
 * an Envelope and passes it to enqueue with the response class, so the callback is the only way
 * results come back. The two notice calls use BASIC authorization and send no userID, while the
 * contact-reward and popup calls use BEARER. postContactReward is the only call that takes its
 * args from a request entity instead of building a map here.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.request.support.ReqContactReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardInfo
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNoticeList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiSupport {

    // API.공지사항.조회
    fun getNotice(noticeID: String, callback: IEnvelopeCallback<ResNotice>) {
        val method = Envelope.MethodType.GET
        val path = "/support/notice"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BASIC
        val headers = null
        // Only noticeID is sent, with no appID, whereas getNotices scopes its list by appID.
        val args = hashMapOf(
            "noticeID" to noticeID
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResNotice::class.java, callback)
    }

    // API.공지사항.목록
    fun getNotices(offset: Int = 0, limit: Int = 50, callback: IEnvelopeCallback<ResNoticeList>) {
        // offset defaults to 0 and limit to 50; for example, getNotices(offset = 50, callback =
        // cb) sends appID, offset=50 and limit=50. Callers using both defaults must pass callback
        // by name.
        val method = Envelope.MethodType.GET
        val path = "/support/notices"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BASIC
        val headers = null
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "offset" to offset,
            "limit" to limit
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResNoticeList::class.java, callback)
    }

    // API.문의.보상.정보
    fun getContactRewardInfo(advertiseID: String, callback: IEnvelopeCallback<ResContactRewardInfo>) {
        val method = Envelope.MethodType.GET
        val path = "/support/contact/reward/info"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // Only advertiseID is sent, with no appID or userID, even though the request uses BEARER
        // authorization.
        val args = hashMapOf(
            "advertiseID" to advertiseID
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResContactRewardInfo::class.java, callback)
    }

    // API.문의.보상
    fun postContactReward(reqEntity: ReqContactReward, callback: IEnvelopeCallback<ResVoid>) {
        val method = Envelope.MethodType.POST
        val path = "/support/contact/reward"
        // Version 1.1.0, while every other support call here sends 1.0.0.
        val version = "1.1.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // The args come entirely from reqEntity.getBodyArgs() and nothing is added here, so appID,
        // userID or any other key must already be in that map.
        val args = reqEntity.getBodyArgs()
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResVoid::class.java, callback)
    }

    // API.문의.보상.목록
    fun getContactRewards(callback: IEnvelopeCallback<ResContactRewardList>) {
        val method = Envelope.MethodType.GET
        val path = "/support/contact/rewards"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // Lists the current user's contact-reward inquiries, scoped by appID and userID read at
        // call time.
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResContactRewardList::class.java, callback)
    }

    // API.팝업
    fun getPopups(callback: IEnvelopeCallback<ResPopup>) {
        val method = Envelope.MethodType.GET
        // The path itself carries v2 while version stays 1.0.0; the two are set independently, so
        // changing one does not change the other.
        val path = "/support/popups/v2"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResPopup::class.java, callback)
    }

}
