/*
 * Lists the block services, with the id each is named by.
 */
package com.zenrovel.cashblock.domain.property

/**
 * The service of a block, as a landing or a data call names it.
 */
enum class BlockServiceType(val value: String) {
    ADCASH("adcash")
}
