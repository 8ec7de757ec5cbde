/*
 * Holds pop-up ad settings; only closeDelay, position and interval must be given.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class PopADSetting(
    val closeDelay: Int,
    val position: Float,
    val interval: Int,
    val bannerCenter: Boolean = false,
    val closeButtonSize: Float = 1.0f,
    val intervalPolicy: ArrayList<IntervalPolicy> = arrayListOf()
) {
    /**
     * Pairs a max with an interval; intervalPolicy holds these in a mutable list.
     */
    data class IntervalPolicy(
        val max: Int,
        val interval: Int
    )
}
