/*
 * Names the two manifest meta-data keys the block data layer reads for its API host and market.
 */
package com.zenrovel.cashblock.domain.basement.block

/**
 * Manifest meta-data keys of the block data layer: the API host ("live", "qa" or "dev") and the
 * store the host app comes from.
 */
enum class BlockConfigType(val value: String) {
    CONFIG_HOST_TYPE("cashblock.host"),
    CONFIG_MARKET_TYPE("cashblock.market")
}
