/*
 * Base for verifiers that supply app credentials, a session type, a token and metadata, and that
 * react to inspection, service-closed, unauthorized and forbidden outcomes; createAccessToken
 * turns these values into authorization header strings.
 */
package com.zenrovel.cashblock.domain.model.basement.entity

import android.util.Base64
import com.zenrovel.cashblock.domain.basement.block.BlockSessionType
import java.nio.charset.Charset

abstract class BlockDataBehaviorVerifier {

    abstract val appId: String

    abstract val appSecret: String

    abstract val sessionType: BlockSessionType

    abstract val token: String

    abstract val metaData: String

    abstract fun actionInspection()

    abstract fun actionServiceClosed()

    abstract fun actionUnauthorized()

    abstract fun actionForbidden()

    /**
     * Both id and secret must be non-empty; createAccessToken does not check this itself.
     */
    fun isKeyValid(): Boolean = appId.isNotEmpty() && appSecret.isNotEmpty()

    /**
     * LINE_NEWS_BASIC and UNDEFINE fall to the else branch and yield an empty string.
     */
    fun createAccessToken(blockNetworkTokenType: BlockNetworkTokenType): String = when (blockNetworkTokenType) {
        BlockNetworkTokenType.BLOCK_BEARER -> "bearer $token"
        BlockNetworkTokenType.BLOCK_BASIC -> {
            // Joins id and secret with a colon and Base64-encodes its UTF-8 bytes; NO_WRAP keeps
            // line breaks out of the header.
            val headerBasic = "$appId:$appSecret"
            "Basic " + Base64.encodeToString(headerBasic.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
        }
        else -> ""
    }
}
