/*
 * Fetches ads for one unit id through FetchAdUseCase. Its dependencies are filled in by field
 * injection from the base component while the constructor runs.
 */
package com.zenvitec.buzzad.benefit.core.ad

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Loads the ads of one unit from the ad server.
 */
class AdsLoader(val unitId: String) {
    lateinit var context: Context
    lateinit var appId: String
    lateinit var buzzAdSessionRepository: BuzzAdSessionRepository
    lateinit var fetchAdUseCase: FetchAdUseCase

    init {
        // This runs during construction, so the lateinit fields are set before loadAds can be
        // called.
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.inject(this)
    }

    /**
     * The fetch is moved onto the io scheduler, and the caller chooses which thread receives the
     * results.
     */
    fun loadAds(count: Int): Single<List<Ad>> =
        fetchAdUseCase.execute(unitId, count).subscribeOn(Schedulers.io())

    /** Told the ads of one load, or why there are none. */
    interface OnAdsLoadedListener {
        fun onAdsLoaded(ads: Collection<Ad>)

        fun onError(error: AdError)
    }
}
