/*
 * Describes a landing for a block service: the owner activity, whether to close it (false by
 * default), the landing type and an optional value.
 */
package com.zenrovel.cashblock.domain.model.entity

import android.app.Activity
import com.zenrovel.cashblock.domain.property.BlockLandingType
import com.zenrovel.cashblock.domain.property.BlockServiceType

data class BlockLanding(
    val ownerActivity: Activity,
    val ownerActivityClose: Boolean = false,
    val blockServiceType: BlockServiceType,
    val landingType: BlockLandingType,
    val landingValue: String? = null,
)
