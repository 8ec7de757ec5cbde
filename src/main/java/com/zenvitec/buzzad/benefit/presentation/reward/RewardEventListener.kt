/*
 * Two callbacks without arguments, for the click and for the reward request.
 */
package com.zenvitec.buzzad.benefit.presentation.reward

/**
 * Told when a campaign played in place is clicked and when its reward is requested.
 */
interface RewardEventListener {
    fun onClicked()

    fun onRequested()
}
