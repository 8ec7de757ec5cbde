/*
 * Lists the blocks a data call can target, by name.
 */
package com.zenrovel.cashblock.domain.property

/**
 * The block a data call is made for.
 */
enum class BlockType(val value: String) {
    ADCASH("adcash")
}
