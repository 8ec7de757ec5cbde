/*
 * Lists the manifest meta-data keys the block modules read, by key name.
 */
package com.zenrovel.cashblock.domain.property

/**
 * Manifest meta-data keys read by the block modules.
 */
enum class BlockConfig(val value: String) {
    LOG("cashblock.pixelog")
}
