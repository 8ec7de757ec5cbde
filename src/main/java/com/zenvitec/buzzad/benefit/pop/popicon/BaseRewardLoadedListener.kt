/*
 * Adapts the base-reward callback to an RxJava SingleEmitter, so each loaded reward amount is
 * passed to the emitter as the Single's success value.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.BaseRewardManager

import io.reactivex.SingleEmitter

internal class BaseRewardLoadedListener(private val emitter: SingleEmitter<Int>) : BaseRewardManager.BaseRewardListener {
    override fun onBaseRewardLoaded(reward: Int) {
        emitter.onSuccess(reward)
    }
}
