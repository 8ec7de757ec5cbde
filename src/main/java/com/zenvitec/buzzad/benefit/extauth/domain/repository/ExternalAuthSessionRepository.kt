/*
 * Keeps the auth server's session string: cache, nullable read and drop.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthSessionRepository {
    fun cacheSession(session: String)

    fun loadSession(): String?

    fun resetSession()
}
