/*
 * Carries one ranking message: nickname, reward text and optional creation time, defaulting to
 * empty or null.
 */
package com.zenrovel.cashblock.domain.model.roulette.entity

import org.joda.time.DateTime

data class RankingMessageData(
    val nickname: String = "",
    val rewardText: String = "",
    val createDateTime: DateTime? = null,
) {
    override fun hashCode(): Int {
        var result = nickname.hashCode()
        result = 31 * result + rewardText.hashCode()
        // A null creation time adds 0 to the hash.
        result = 31 * result + (createDateTime?.hashCode() ?: 0)
        return result
    }
}
