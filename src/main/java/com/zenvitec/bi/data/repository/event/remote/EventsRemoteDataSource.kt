/*
 * Sends analytics events to a remote endpoint as one JSON post through a Volley request queue.
 * saveEvents filters the events, builds a body from the tracker parameters, the app's ids and the
 * mapped events, and then queues an EventsPostRequest. That request's callbacks complete the
 * returned Single. Nothing is built or sent until the Single is subscribed, and each subscription
 * builds and posts the body again.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataJsonMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataSource

import com.android.volley.RequestQueue
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject

class EventsRemoteDataSource(
    private val requestQueue: RequestQueue,
    private val urlBuilder: UrlBuilder,
    private val headersBuilder: HeadersBuilder,
    private val paramsBuilder: ParamsBuilder,
    private val appInfoHolder: AppInfoHolder,
    private val mapper: EventDataJsonMapper,
    private val eventFilter: EventFilter,
) : EventsDataSource {
    /**
     * Creates a new EventDataJsonMapper, so callers only supply the builders, the app info holder
     * and the filter.
     */
    constructor(
        requestQueue: RequestQueue,
        urlBuilder: UrlBuilder,
        headersBuilder: HeadersBuilder,
        paramsBuilder: ParamsBuilder,
        appInfoHolder: AppInfoHolder,
        eventFilter: EventFilter,
    ) : this(
        requestQueue,
        urlBuilder,
        headersBuilder,
        paramsBuilder,
        appInfoHolder,
        EventDataJsonMapper(),
        eventFilter,
    )

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        // The filter decides what goes into the body, but on success the listener is handed the
        // original events collection. Subscribers therefore get back every event passed in,
        // including any the filter kept out of the body.
        return Single.create { emitter ->
            buildSaveRequestBody(eventFilter.filterOut(events))
                ?.let {
                    // sendSaveRequest returns Unit, so the elvis branch after this let runs only
                    // when the body is null, which happens when building it threw a JSONException.
                    sendSaveRequest(
                        events,
                        it,
                        object : EventsDataSource.OnEventsSavedListener {
                            override fun onEventsSaved(savedEvents: Collection<EventData>) {
                                emitter.onSuccess(savedEvents)
                            }

                            override fun onFailure(throwable: Throwable) {
                                // tryOnError does not rethrow an error that arrives after the
                                // Single has been disposed or has already finished.
                                emitter.tryOnError(throwable)
                            }
                        },
                    )
                } ?: emitter.tryOnError(IllegalStateException("Building request body is failure"))
        }
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun getEvents(): Single<List<EventData>> {
        throw RuntimeException("Fetching events is not implemented.")
    }

    override fun getEventsCount(): Single<Int> {
        throw RuntimeException("Fetching events count is not implemented.")
    }

    /**
     * Int.MAX_VALUE means this source imposes no batch limit on callers.
     */
    override val eventQueryLimit: Int
        get() = Int.MAX_VALUE

    override fun deleteStaleEvents(): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun getStaleEventsCount(): Single<Int> {
        throw RuntimeException("Fetching stale events is not implemented.")
    }

    /**
     * The post body: the tracker's parameters, the app's BI ids when known, and the events. Null
     * when a value can't be written as JSON.
     */
    private fun buildSaveRequestBody(events: Collection<EventData>): JSONObject? {
        return try {
            val body = JSONObject()
            for ((key, value) in paramsBuilder.build()) {
                // JSONObject.put with a null value removes the key, so JSONObject.NULL is used to
                // keep null parameters in the body as explicit nulls.
                body.put(key, value ?: JSONObject.NULL)
            }
            // When appInfo is null, the three id fields are left out of the body entirely.
            appInfoHolder.appInfo?.let { appInfo ->
                body.put("event_app_id", appInfo.appId)
                body.put("event_api_key", appInfo.apiKey)
                body.put("event_guid", appInfo.eventGuid)
            }
            // put returns the same object, so this is both the value of the try and the finished
            // body.
            body.put("events", mapper.transform(events))
        } catch (e: JSONException) {
            // A JSONException from any parameter, id or the mapper ends up here. Logging it and
            // returning null lets saveEvents fail the Single instead of throwing out of create.
            BuzzLog.e(TAG, "Building the events body failed", e)
            null
        }
    }

    /**
     * Posts the body with Volley; the listener hears of the events sent, or of the failure.
     */
    private fun sendSaveRequest(
        events: Collection<EventData>,
        body: JSONObject,
        listener: EventsDataSource.OnEventsSavedListener,
    ) {
        // The URL and headers are rebuilt for every request, so any change in the builders applies
        // to the next save.
        requestQueue.add(
            EventsPostRequest(
                urlBuilder.build(),
                headersBuilder.build(),
                body,
                { listener.onEventsSaved(events) },
                { error -> listener.onFailure(error) },
            ),
        )
    }

    companion object {
        private const val TAG = "EventsRemoteDataSource"
    }
}
