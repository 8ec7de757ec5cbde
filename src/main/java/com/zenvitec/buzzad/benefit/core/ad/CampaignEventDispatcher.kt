/*
 * Sends an ad's impression trackers and click beacons as fire-and-forget requests, and claims the
 * ad's reward from its reward url. Tracker dispatches log and drop the failure of any single url,
 * so one bad url never fails a dispatch. The reward path instead turns every failure into an error
 * made by RewardErrorFactory.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardCheckStatusUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Reports an ad's impression and click (its tracker and beacon urls) and asks for its reward.
 */
class CampaignEventDispatcher(
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    private val requestRewardUseCase: RequestRewardUseCase,
    private val requestRewardEventUseCase: RequestRewardEventUseCase,
    private val requestConversionCheckUseCase: RequestConversionCheckUseCase,
    private val requestRewardCheckStatusUseCase: RequestRewardCheckStatusUseCase,
    private val rewardErrorFactory: RewardErrorFactory,
) {
    fun dispatchImpression(ad: Ad): Completable = requestUrls(ad.impressionTrackers)

    fun dispatchClick(ad: Ad): Completable = requestUrls(ad.clickBeacons)

    /**
     * Asks the reward url in the ad's extra ("reward_url") for its points; answers the points given.
     */
    fun requestReward(ad: Ad, sessionKey: String?): Single<Int> {
        // A missing or non-string reward_url fails at once with NO_REWARD_URL and sends no
        // request.
        val url = ad.extra["reward_url"] as? String
            ?: return Single.error(rewardErrorFactory.create("NO_REWARD_URL"))
        return requestRewardUseCase.execute(url, ad.payload, sessionKey)
            .subscribeOn(Schedulers.io())
            .flatMap { result ->
                when (val code = result.get("result")?.asString ?: "") {
                    "ok" -> Single.just(result.get("reward")?.asInt ?: 0)
                    else -> Single.error(rewardErrorFactory.create(code))
                }
            }
            .onErrorResumeNext { Single.error(rewardErrorFactory.create(it)) }
    }

    /**
     * A failing url is logged and dropped, so the result completes once every request has ended,
     * and an empty list completes at once.
     */
    fun requestUrls(urls: List<String>): Completable =
        Observable.fromIterable(urls)
            .flatMapCompletable { url ->
                requestEventUrlUseCase.execute(url)
                    .doOnError { BuzzLog.e(TAG, "event url failed: $url", it) }
                    .onErrorComplete()
            }
            .subscribeOn(Schedulers.io())

    companion object {
        private const val TAG = "CampaignEventDispatcher"
    }
}
