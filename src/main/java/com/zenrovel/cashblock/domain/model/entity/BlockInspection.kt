/*
 * Pairs a block type with a message, a link and an optional time window whose bounds default to
 * null.
 */
package com.zenrovel.cashblock.domain.model.entity

import com.zenrovel.cashblock.domain.property.BlockType
import org.joda.time.DateTime

internal data class BlockInspection(
    val blockType: BlockType,
    val fromDateTime: DateTime? = null,
    val toDateTime: DateTime? = null,
    val message: String,
    val link: String,
)
