/*
 * Immutable ranking row holding a nickname, reward text and an optional Joda creation time.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

import org.joda.time.DateTime

internal data class RankingEntity(
    val nickname: String,
    val rewardText: String,
    val createDateTime: DateTime?
)
