/*
 * Immutable record of one participation item's ID, name and integer amount.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

internal data class ParticipateEntity(
    val itemID: String,
    val name: String,
    val amount: Int
)
