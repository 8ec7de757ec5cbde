/*
 * Sends a session request to the server and maps the reply to a Session. The network call runs on
 * the io scheduler. A request that fails isValid is refused without any call.
 */
package com.zenvitec.lib.session.data.source

import com.zenvitec.lib.apiclient.api.SessionServiceApi
import com.zenvitec.lib.session.data.mapper.ParamsBuilder
import com.zenvitec.lib.session.data.mapper.SessionMapper
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import com.zenvitec.lib.session.domain.model.isValid
import io.reactivex.Scheduler
import io.reactivex.Single

class SessionRemoteDataSource(
    private val sessionServiceApi: SessionServiceApi,
    private val ioScheduler: Scheduler,
    private val sessionMapper: SessionMapper,
    private val sessionRequestMapper: SessionRequestMapper,
    private val paramsBuilder: ParamsBuilder,
) {
    /**
     * An incomplete request is refused before anything is sent.
     */
    fun requestSession(request: SessionRequest): Single<Session> {
        // The refusal comes back as an error Single instead of a throw, so callers see it on the
        // same path as network failures.
        if (!request.isValid()) {
            return Single.error(IllegalArgumentException("Incomplete session request: $request"))
        }
        // The request becomes a wire-named map, null values are dropped, and the rest is posted as
        // form fields.
        return sessionServiceApi.createSession(paramsBuilder.build(sessionRequestMapper.transform(request)))
            .subscribeOn(ioScheduler)
            .map(sessionMapper::transform)
    }
}
