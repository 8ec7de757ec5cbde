/*
 * Records whether an ad's video has finished playing. It reads the stored status for the key,
 * overwrites only its finished flag and saves the status back under the same key, so the status's
 * other fields are kept.
 */
package com.zenvitec.lib.covi.internal.domain.use_case

import com.zenvitec.lib.covi.internal.domain.model.PersistentVideoStatus
import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository

class UpdatePersistentVideoStatusUseCase constructor(
    private val persistentVideoStatusRepository: PersistentVideoStatusRepository,
) {
    fun updateVideoPlayEnded(
        videoAdKey: String,
        videoPlayEnded: Boolean,
    ) {
        val status: PersistentVideoStatus = persistentVideoStatusRepository.load(videoAdKey)
        status.isFinished = videoPlayEnded
        persistentVideoStatusRepository.save(videoAdKey, status)
    }
}
