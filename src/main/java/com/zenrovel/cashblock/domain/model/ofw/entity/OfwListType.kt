/*
 * Numbers the layouts an offerwall tab can use for its campaigns.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

/**
 * How an offerwall tab lays out its campaigns.
 */
enum class OfwListType(val value: Int) {
    MIX(0),
    LIST(1),
    GRID(2)
}
