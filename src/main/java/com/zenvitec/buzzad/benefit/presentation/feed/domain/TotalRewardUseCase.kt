/*
 * Computes the total available reward of the native ads in the feed cache and publishes it through
 * a BehaviorSubject. invoke reads the cache synchronously and returns the latest total.
 * notifyDataChanged does the same read asynchronously and only pushes the result to the subject.
 * Both get the repository afresh from FeedItemRepositoryLoader on each call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import android.annotation.SuppressLint

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog

import io.reactivex.subjects.BehaviorSubject

class TotalRewardUseCase(
    private val feedItemRepositoryLoader: FeedItemRepositoryLoader
) {
    /**
     * Keeps the last total, so a new subscriber gets it at once and then every later update.
     */
    val totalReward = BehaviorSubject.create<Int>()

    fun invoke(): Int {
        try {
            val feedRepository = feedItemRepositoryLoader.loadRepository()
            val nativeAds = feedRepository.loadCache(
                request = FeedLoadRequest(
                    refresh = false,
                    loadArticle = false
                )
            ).blockingGet()
            val totalReward = sumAvailableRewards(nativeAds)
            this.totalReward.onNext(totalReward)
        } catch (e: Throwable) {
            BuzzLog.d(TAG, "Failed to calculate total reward")
        }
        // On failure this returns the previous total, or 0 if none was ever computed.
        return totalReward.value ?: 0
    }

    @SuppressLint("CheckResult")
    fun notifyDataChanged() {
        val feedRepository = feedItemRepositoryLoader.loadRepository()
        feedRepository.loadCache(
            FeedLoadRequest(
                refresh = false,
                loadArticle = false
            )
        ).subscribe(
            {
                val totalReward = sumAvailableRewards(it)
                this.totalReward.onNext(totalReward)
            },
            {
                BuzzLog.d(TAG, "Failed to calculate total reward")
            }
        )
    }

    interface FeedItemRepositoryLoader {
        fun loadRepository(): FeedItemRepository
    }

    companion object {
        private const val TAG = "TotalRewardUseCase"

        /**
         * Only NativeAdHolder items count. For example, ads with rewards 10 and 5 plus one non-ad
         * item give 15, and an empty list gives 0.
         */
        private fun sumAvailableRewards(nativeAds: List<FeedListItem>): Int {
            var totalReward = 0

            for (nativeAd in nativeAds) {
                if (nativeAd is FeedListItem.NativeAdHolder) {
                    totalReward += nativeAd.nativeAd.availableReward
                }
            }

            return totalReward
        }
    }
}
