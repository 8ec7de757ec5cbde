/*
 * Bundles the Android context, app id, block type and token verifier that RetrieveAdsUnit passes
 * into each executor it builds.
 */
package com.zenrovel.cashblock.data.behavior.basement

import android.content.Context
import com.zenrovel.cashblock.data.model.basement.BlockTokenVerifier
import com.zenrovel.cashblock.domain.property.BlockType

internal data class BehaviorContext(
    val context: Context,
    val appId: String,
    val blockType: BlockType,
    val blockTokenVerifier: BlockTokenVerifier
)
