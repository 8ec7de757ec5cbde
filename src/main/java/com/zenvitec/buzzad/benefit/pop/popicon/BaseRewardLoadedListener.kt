package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.BaseRewardManager

import gg.d0_2

import ug.a_2

/**
 * Unchecked cast: at runtime only the emitter's class is checked, not Int.
 */
internal class BaseRewardLoadedListener(private val emitter: d0_2<Int>) : BaseRewardManager.BaseRewardListener {
    override fun onBaseRewardLoaded(reward: Int) {
        @Suppress("UNCHECKED_CAST")
        (emitter as a_2<Int>).a(reward)
    }
}
