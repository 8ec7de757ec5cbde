/*
 * Joins the cache and the server into one repository. Reads and clears go only to the cache, while
 * a new session is fetched from the server and saved before it is emitted.
 */
package com.zenvitec.lib.session.data.repository

import com.zenvitec.lib.session.data.source.SessionCacheDataSource
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource
import com.zenvitec.lib.session.domain.SessionRepository
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Single

/**
 * A session made by the server is kept in the cache before it is handed on.
 */
class SessionRepositoryImpl(
    private val cacheDataSource: SessionCacheDataSource,
    private val remoteDataSource: SessionRemoteDataSource,
) : SessionRepository {
    /**
     * Reads only the cache and never asks the server.
     */
    override fun getSession(): Session? = cacheDataSource.getSession()

    override fun requestSession(request: SessionRequest): Single<Session> =
        remoteDataSource.requestSession(request)
            .flatMap { session -> cacheDataSource.saveSession(session).toSingleDefault(session) }

    /**
     * Clears only the cache, not anything held by the server.
     */
    override fun clearSession() = cacheDataSource.clearSession()
}
