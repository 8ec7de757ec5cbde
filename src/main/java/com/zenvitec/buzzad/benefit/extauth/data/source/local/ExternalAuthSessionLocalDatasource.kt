/*
 * Caches one session string in the DataStore under a fixed key. Caching overwrites the previous
 * value, loading gives null when nothing is cached, and reset deletes it.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource

internal class ExternalAuthSessionLocalDatasource(private val dataStore: DataStore) :
    ExternalAuthSessionDatasource {

    /**
     * Cache, load and reset all go through this one key; a session stored under any other key is
     * never seen here.
     */
    private val sessionKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_SESSION"

    override fun cacheSession(session: String) {
        dataStore.set(sessionKey, session)
    }

    override fun loadSession(): String? {
        return dataStore.get<String>(sessionKey, String::class.java)
    }

    override fun resetSession() {
        dataStore.delete(sessionKey)
    }
}
