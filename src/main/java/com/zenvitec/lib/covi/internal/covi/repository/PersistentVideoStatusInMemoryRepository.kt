/*
 * Keeps one PersistentVideoStatus per video ad key in a process-wide map. load returns a new
 * default status for an unknown key without storing it, and save replaces any earlier status for
 * that key.
 */
package com.zenvitec.lib.covi.internal.covi.repository

import com.zenvitec.lib.covi.internal.domain.model.PersistentVideoStatus
import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository

internal object PersistentVideoStatusInMemoryRepository : PersistentVideoStatusRepository {
    private val statuses = hashMapOf<String, PersistentVideoStatus>()

    override fun load(videoAdKey: String): PersistentVideoStatus {
        return statuses[videoAdKey] ?: PersistentVideoStatus()
    }

    override fun save(videoAdKey: String, videoStatus: PersistentVideoStatus) {
        statuses[videoAdKey] = videoStatus
    }
}
