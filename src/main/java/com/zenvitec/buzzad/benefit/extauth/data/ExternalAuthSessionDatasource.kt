/*
 * Contract for caching the external auth session string; loading may return null.
 */
package com.zenvitec.buzzad.benefit.extauth.data

/**
 * The session the external auth server gave (kept until it is refused).
 */
internal interface ExternalAuthSessionDatasource {
    fun cacheSession(session: String)

    fun loadSession(): String?

    fun resetSession()
}
