/*
 * Describes one roulette: its id, titles, image and icon URLs, ticket cost and title text color,
 * all defaulting to empty strings or zero.
 */
package com.zenrovel.cashblock.domain.model.roulette.entity

data class RouletteData(
    val rouletteId: String = "",
    val title: String = "",
    val displayTitle: String = "",
    val imageUrl: String = "",
    val iconUrl: String = "",
    val useTicketAmount: Int = 0,
    val titleTextColor: Int = 0,
) {
    override fun hashCode(): Int {
        var result = rouletteId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + displayTitle.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + iconUrl.hashCode()
        // Ints are added as they are, since an Int's hash equals its value.
        result = 31 * result + useTicketAmount
        result = 31 * result + titleTextColor
        return result
    }
}
