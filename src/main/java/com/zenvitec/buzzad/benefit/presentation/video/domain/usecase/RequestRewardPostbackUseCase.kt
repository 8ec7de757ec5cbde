/*
 * Sends the reward postback for a video session through the event dispatcher and turns the
 * listener callbacks into a Completable.
 */
package com.zenvitec.buzzad.benefit.presentation.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.Completable
import retrofit2.Response

class RequestRewardPostbackUseCase(
    private val videoEventDispatcher: VideoEventDispatcher,
) {
    fun requestRewardPostback(
        postbackUrl: String,
        sessionId: String
    ): Completable {
        // An empty URL fails at once without dispatching anything.
        return if (postbackUrl.isEmpty()) {
            Completable.error(IllegalStateException("Postback url is empty"))
        } else {
            // Nothing is sent until subscription, and each subscription dispatches its own
            // request.
            Completable.create { emitter ->
                videoEventDispatcher.sendRequestVideoRewardEvent(
                    postbackUrl,
                    sessionId,
                    object : VideoPostbackRequest.Listener {
                        override fun onFailure(error: RewardError) {
                            // The RewardError is passed through unchanged as the Completable's
                            // error.
                            emitter.onError(error)
                        }

                        // The response is not inspected, so any success callback completes the
                        // Completable.
                        override fun onSuccess(response: Response<Void>) {
                            emitter.onComplete()
                        }
                    }
                )
            }
        }
    }
}
