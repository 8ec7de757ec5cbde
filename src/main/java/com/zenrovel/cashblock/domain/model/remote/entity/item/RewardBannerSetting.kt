/*
 * Groups reward banner settings into two nested types, ManPlus and Quantumbit, each defaulting to
 * its own no-argument instance.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class RewardBannerSetting(
    val manPlus: ManPlus = ManPlus(),
    val quantumbit: Quantumbit = Quantumbit()
) {
    data class ManPlus(
        val reward: Int = 0,
        val allowAd: Boolean = true,
        val rewardDelayMillis: Int = 1300, // ms
        val rewardFrequencyMillis: Int = 600000, // ms
    )

    /**
     * Matches ManPlus but adds allowOutBrowser; the 600000 ms frequency equals 10 minutes.
     */
    data class Quantumbit(
        val reward: Int = 0,
        val allowAd: Boolean = true,
        val allowOutBrowser: Boolean = true,
        val rewardDelayMillis: Int = 1300, // ms
        val rewardFrequencyMillis: Int = 600000, // ms
    )
}
