/*
 * Result of one roulette participation, with reward grade and text.
 */
package com.zenrovel.cashblock.domain.model.roulette.entity

data class RouletteParticipateData(
    val participateID: String = "",
    val rewardId: String = "",
    val rewardGrade: Int = 0,
    val rewardText: String = ""
) {
    override fun hashCode(): Int {
        var result = participateID.hashCode()
        result = 31 * result + rewardId.hashCode()
        result = 31 * result + rewardGrade
        result = 31 * result + rewardText.hashCode()
        return result
    }

    /**
     * Only grade 1 wins; the default 0 does not.
     */
    fun isWin() = ((rewardGrade == 1))

    /**
     * Same test as isWin, so board entries are exactly the wins.
     */
    fun isDisplayBoard() = ((rewardGrade == 1))
}
