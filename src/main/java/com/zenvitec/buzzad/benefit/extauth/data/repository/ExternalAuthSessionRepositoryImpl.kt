/*
 * Hands the auth server's session string to one datasource unchanged, for storing, reading and
 * dropping; a null from loadSession is what makes the request interceptor send no session header.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository

internal class ExternalAuthSessionRepositoryImpl(
    private val datasource: ExternalAuthSessionDatasource,
) : ExternalAuthSessionRepository {
    override fun cacheSession(session: String) = datasource.cacheSession(session)

    override fun loadSession(): String? = datasource.loadSession()

    override fun resetSession() = datasource.resetSession()
}
