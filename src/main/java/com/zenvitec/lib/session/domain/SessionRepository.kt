/*
 * Contract for sessions: an immediate read of the current one, an asynchronous request, and a
 * clear.
 */
package com.zenvitec.lib.session.domain

import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Single

interface SessionRepository {
    fun getSession(): Session?

    fun requestSession(request: SessionRequest): Single<Session>

    fun clearSession()
}
