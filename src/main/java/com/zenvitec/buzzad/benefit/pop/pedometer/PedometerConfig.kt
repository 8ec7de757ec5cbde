package com.zenvitec.buzzad.benefit.pop.pedometer

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * The pedometer in the pop: the ad units of its screens, the day's step milestones, and the looks of
 * its pop icon.
 */
data class PedometerConfig @JvmOverloads constructor(
    val unitId: String? = null,
    val pedometerHistoryUnitId: String = "",
    val milestones: List<Long> = listOf(2_000L, 5_000L, 10_000L),
    @DrawableRes val popIconRewardIconResId: Int? = null,
    @ColorInt val popIconBackgroundColor: Int = Color.WHITE,
    @ColorInt val popIconProgressColor: Int = Color.rgb(0x4A, 0x6C, 0xF7),
    @ColorInt val popIconProgressGuideColor: Int = Color.rgb(0xBD, 0xBD, 0xBD),
    @ColorInt val popIconTextColor: Int = Color.rgb(0x21, 0x21, 0x21),
)
