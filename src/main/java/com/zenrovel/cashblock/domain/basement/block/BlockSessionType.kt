/*
 * Lists the services a block session can run under, by service id.
 */
package com.zenrovel.cashblock.domain.basement.block

/**
 * The service a block session belongs to; its value is the service id sent with the calls.
 */
enum class BlockSessionType(val value: String) {
    ADCASH("adcash")
}
