/*
 * Runs the base-reward use case with the current auth token on the IO scheduler and delivers the
 * reward to the listener on the main thread. Failures are only logged, so the listener never hears
 * of them. Pending subscriptions are held until clear().
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the base reward of a feed unit for the pop icon.
 */
class BaseRewardManager(
    private val baseRewardUseCase: BaseRewardUseCase,
    private val core: BuzzAdBenefitCore,
) {
    interface BaseRewardListener {
        fun onBaseRewardLoaded(reward: Int)
    }

    private val disposables = CompositeDisposable()

    fun getAvailableFeedBaseReward(unitId: String, listener: BaseRewardListener) {
        disposables.add(
            baseRewardUseCase.execute(unitId, core.authManager.authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listener.onBaseRewardLoaded(it) }, { BuzzLog.e("BaseRewardManager", "base reward failed", it) }),
        )
    }

    fun clear() {
        // clear() disposes the pending requests, so their listeners are not called afterwards, and
        // the manager can still be used, unlike after dispose().
        disposables.clear()
    }
}
