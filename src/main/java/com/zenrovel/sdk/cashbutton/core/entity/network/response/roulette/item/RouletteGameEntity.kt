/*
 * Immutable description of one roulette game, carrying display strings, a numeric type, an
 * ordering value and its list of participation items.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

internal data class RouletteGameEntity(
    val rouletteID: String,
    val title: String,
    val displayTitle: String,
    val rouletteType: Int,
    val imageUrl: String,
    val participateItems: List<ParticipateEntity>,
    val iconUrl: String,
    val textColor: String,
    val orderBy: Int,
)
