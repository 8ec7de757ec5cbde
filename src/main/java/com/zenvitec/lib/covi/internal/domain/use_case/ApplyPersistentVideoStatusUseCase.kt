/*
 * Restores a saved playback state onto a video controller. It loads the stored status for the ad
 * key and, if that status is finished, marks the controller's playback as ended; an unfinished
 * status leaves the controller untouched.
 */
package com.zenvitec.lib.covi.internal.domain.use_case

import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository

class ApplyPersistentVideoStatusUseCase constructor(
    private val persistentVideoStatusRepository: PersistentVideoStatusRepository,
) {
    fun execute(
        videoAdKey: String,
        videoController: VideoController,
    ) {
        val status = persistentVideoStatusRepository.load(videoAdKey)

        if (status.isFinished) {
            videoController.setPlayEnded()
        }
    }
}
