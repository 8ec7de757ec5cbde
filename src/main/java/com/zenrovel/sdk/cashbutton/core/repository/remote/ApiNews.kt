/*
 * Requests news content: a single item, a paged list and the reward for an item. Each is one
 * Envelope with BEARER authorization handed to enqueue, and results come back through the
 * callback. getNews and postNewsReward both parse into ResNews and send the same newsID, appID and
 * userID, so the reward call differs from the fetch only in method and path.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNews
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiNews {
    // API.소식
    fun getNews(newsID: String, callback: IEnvelopeCallback<ResNews>) {
        val method = Envelope.MethodType.GET
        val path = "/news/content"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        val args = hashMapOf(
            "newsID" to newsID,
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
        ).enqueue(ResNews::class.java, callback)
    }

    // API.소식.목록
    fun getNewsList(page: Int = 1, callback: IEnvelopeCallback<ResNewsList>) {
        // page defaults to 1 and comes before callback, so a caller relying on the default must
        // pass callback by name; for example, getNewsList(callback = cb) sends page=1.
        val method = Envelope.MethodType.GET
        val path = "/news/contents"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // Only page is sent, with no appID or userID, unlike the other two calls in this object.
        val args = hashMapOf(
            "page" to page
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResNewsList::class.java, callback)
    }

    // API.소식.보상
    fun postNewsReward(newsID: String, callback: IEnvelopeCallback<ResNews>) {
        val method = Envelope.MethodType.POST
        val path = "/news/reward"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        val args = hashMapOf(
            "newsID" to newsID,
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID,
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResNews::class.java, callback)
    }
}
