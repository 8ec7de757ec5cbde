/*
 * Lists the landing targets, with the string each is named by.
 */
package com.zenrovel.cashblock.domain.property

/**
 * Where a block landing goes: a web page or a block screen.
 */
enum class BlockLandingType(val value: String) {
    WEB("web"),
    BLOCK("block")
}
