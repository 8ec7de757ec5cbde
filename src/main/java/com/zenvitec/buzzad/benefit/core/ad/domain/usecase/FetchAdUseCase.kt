/*
 * Turns a unit id and the session profile into a list of ready ads. It refuses without a session,
 * prepares the supplement service, fetches the raw ads and completes each creative in turn,
 * keeping only the ads that succeed. Any fetch failure reaches the caller as an AdError, and a
 * result with no ads left becomes EMPTY_RESPONSE.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.service.CreativeSupplementService
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Loads a unit's ads for the current session; ads whose creative can't be completed are dropped.
 */
class FetchAdUseCase(
    private val repository: AdRepository,
    private val sessionRepository: BuzzAdSessionRepository,
    private val creativeSupplementService: CreativeSupplementService,
) {
    fun execute(unitId: String, count: Int): Single<List<Ad>> {
        // Checked when execute is called, not at subscription, so a session that arrives later
        // needs a new call to execute.
        if (!sessionRepository.hasSession()) {
            return Single.error(AdError(AdError.AdErrorType.WAITING_FOR_RESPONSE))
        }
        val profile = sessionRepository.userProfile
        // Runs before the fetch is built, so every update below sees a prepared service.
        creativeSupplementService.init()
        // Fetch errors are wrapped in AdError, and the empty check comes after the wrap so
        // EMPTY_RESPONSE is not wrapped again. Example: three ads, one without a creative and one
        // whose update fails, yield a list of one; if all three drop, the result is
        // EMPTY_RESPONSE.
        return repository.fetchAds(unitId, count, profile.sessionKey, profile.userDeviceId)
            .flatMap { ads ->
                Observable.fromIterable(ads)
                    .concatMapMaybe { ad ->
                        val creative = ad.creative ?: return@concatMapMaybe io.reactivex.Maybe.empty<Ad>()
                        // concatMapMaybe completes the creatives one after another in the server's
                        // order. The ad object itself takes the updated creative. A failed update
                        // completes empty, so only that ad is lost.
                        creativeSupplementService.update(ad.id, creative)
                            .map { ad.apply { this.creative = it } }
                            .toMaybe()
                            .onErrorComplete()
                    }
                    .toList()
            }
            .onErrorResumeNext { Single.error(AdError(it)) }
            .flatMap { if (it.isEmpty()) Single.error(AdError(AdError.AdErrorType.EMPTY_RESPONSE)) else Single.just(it) }
    }
}
