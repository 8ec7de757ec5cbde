/*
 * Reads, saves and clears the cached session. Only saving is deferred and moved onto the io
 * scheduler.
 */
package com.zenvitec.lib.session.data.source

import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache
import com.zenvitec.lib.session.domain.model.Session
import io.reactivex.Completable
import io.reactivex.Scheduler

class SessionCacheDataSource(
    private val cache: SessionSharedPreferenceCache,
    private val ioScheduler: Scheduler,
) {
    /**
     * Runs on the caller's thread, unlike saving.
     */
    fun getSession(): Session? = cache.load()

    fun saveSession(session: Session): Completable =
        Completable.fromAction { cache.save(session) }.subscribeOn(ioScheduler)

    fun clearSession() = cache.clear()
}
