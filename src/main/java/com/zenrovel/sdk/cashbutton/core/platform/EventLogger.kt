/*
 * Posts analytics events through ApiLog and limits screen-visit and notification events to one
 * successful send per day. The class-based sendEvent maps a class to an event name and a send
 * flag, then delegates to the string-based sendEvent. On success, that method stores today's date
 * in PrefRepository.Log, so later calls on the same day are skipped. Dates are compared as
 * yyyyMMdd numbers.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiLog
import com.zenrovel.sdk.cashbutton.ui.common.feed.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.offerwall.OfferWallMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopFeedHeaderViewAdapter
import org.joda.time.DateTime
import org.json.JSONObject

internal object EventLogger {
    const val NAME = "EventLogger"
    private const val LOG_EVENT_NAME_FEED = "cb_visit_feed"
    const val LOG_EVENT_NAME_POP_AD_REQ = "cb_pop_ad_request"
    const val LOG_EVENT_NAME_POP_AD_SHOW = "cb_pop_ad_show"
    const val LOG_EVENT_NAME_POP_AD_SUCCESS = "cb_pop_ad_success"
    const val LOG_EVENT_NAME_POP_AD_FAILUER = "cb_pop_ad_failed"
    private const val LOG_EVENT_NAME_POP_FEED = "cb_visit_pop_feed"
    private const val LOG_EVENT_NAME_OFFERWALL = "cb_visit_offerwall"
    private const val LOG_EVENT_NAME_NOTIFICATION = "cb_notification_bar_active"

    /**
     * A class not listed here gets an empty name, and isSendEventLog returns false for it, so no
     * event is posted.
     */
    private fun getEventName(clazz: Class<*>): String {
        return when (clazz) {
            OfferWallMainFragment::class.java -> LOG_EVENT_NAME_OFFERWALL
            FeedMainFragment::class.java -> LOG_EVENT_NAME_FEED
            CashPopFeedHeaderViewAdapter::class.java -> LOG_EVENT_NAME_POP_FEED
            NotifyHelper::class.java -> LOG_EVENT_NAME_NOTIFICATION
            else -> ""
        }
    }

    private fun isSendEventLog(clazz: Class<*>): Boolean {
        // The eight-digit yyyyMMdd string is parsed to a Long; a stored value equal to it means
        // the event already succeeded today, counted in the default time zone.
        val todayLog = DateTime().toString("yyyyMMdd").toLong()
        return when (clazz) {
            OfferWallMainFragment::class.java -> todayLog != PrefRepository.Log.offerWallVisitLogTime
            FeedMainFragment::class.java -> todayLog != PrefRepository.Log.feedVisitLogTime
            CashPopFeedHeaderViewAdapter::class.java -> todayLog != PrefRepository.Log.popFeedVisitLogTime
            NotifyHelper::class.java -> todayLog != PrefRepository.Log.allowNotificationBarLogTime
            else -> false
        }
    }

    //게시판 방문, 오퍼월 방문, 푸시 등록의 경우 하루마다 1번씩만 호출
    fun sendEvent(
        clazz: Class<*>,
        callback: (Boolean) -> Unit = {}
    ) {
        // The date is stored only on success, so a failed post leaves the old value and a later
        // call on the same day tries again.
        sendEvent(getEventName(clazz), isSendEventLog(clazz), callback = callback)
    }

    /**
     * Only the four daily events have a stored date; the pop ad event names match no branch, so
     * they are never limited.
     */
    private fun setLogTime(eventName: String) {
        val todayLog = DateTime().toString("yyyyMMdd").toLong()
        when (eventName) {
            LOG_EVENT_NAME_OFFERWALL -> {
                PrefRepository.Log.offerWallVisitLogTime = todayLog
            }
            LOG_EVENT_NAME_NOTIFICATION -> {
                PrefRepository.Log.allowNotificationBarLogTime = todayLog
            }
            LOG_EVENT_NAME_FEED -> {
                PrefRepository.Log.feedVisitLogTime = todayLog
            }
            LOG_EVENT_NAME_POP_FEED -> {
                PrefRepository.Log.popFeedVisitLogTime = todayLog
            }
        }
    }

    fun sendEvent(
        eventKey: String,
        isSend: Boolean = true,
        params: JSONObject = JSONObject(),
        callback: (Boolean) -> Unit = {},
    ) {
        // A caller-supplied JSONObject is changed in place and keeps this key; the default
        // argument is a fresh object on each call.
        params.put("event_log_time", System.currentTimeMillis())

        LogTracer.i { "EventLogger -> sendEvent($isSend) -> eventKey : $eventKey params : $params" }

        // When skipped, the callback is never invoked.
        if (isSend.not()) return

        ApiLog.postLog(
            eventKey = eventKey,
            params = params,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "EventLogger -> sendEvent -> onFailure ${failure.serverMessage}" }
                    callback(false)
                }

                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "EventLogger -> sendEvent -> onSuccess" }
                    // The date is written before the callback, so if the callback sends the same
                    // event again that day, the call is already skipped.
                    setLogTime(eventKey)
                    callback(true)
                }
            })
    }
}
