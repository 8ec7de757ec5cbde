/*
 * Loads and saves the ended status per ad key. By its signature load always yields a status, never
 * null.
 */
package com.zenvitec.lib.covi.internal.domain.repository

import com.zenvitec.lib.covi.internal.domain.model.PersistentVideoStatus

interface PersistentVideoStatusRepository {
    fun load(videoAdKey: String): PersistentVideoStatus

    fun save(videoAdKey: String, videoStatus: PersistentVideoStatus)
}
