/*
 * Domain front for sessions: every call goes straight to SessionRepository, and only
 * requestSession changes threads, delivering its result on mainScheduler while the repository
 * decides where the request itself runs.
 */
package com.zenvitec.lib.session.domain

import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Scheduler
import io.reactivex.Single

class SessionUseCase(
    private val repository: SessionRepository,
    private val mainScheduler: Scheduler,
) {
    /**
     * The cached session, or null before the first one is made (or after clearSession).
     */
    fun getSession(): Session? = repository.getSession()

    /**
     * Asks the server for a new session and delivers it on the main thread.
     */
    fun requestSession(request: SessionRequest): Single<Session> =
        repository.requestSession(request).observeOn(mainScheduler)

    /**
     * Only delegates; this class holds no state of its own to clear.
     */
    fun clearSession() = repository.clearSession()
}
