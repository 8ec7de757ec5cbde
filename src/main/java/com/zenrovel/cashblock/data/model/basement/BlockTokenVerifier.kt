/*
 * Builds an Authorization header value from credentials supplied by subclasses, with the scheme
 * chosen by BlockTokenType.
 */
package com.zenrovel.cashblock.data.model.basement

import android.util.Base64

import java.nio.charset.Charset

internal abstract class BlockTokenVerifier {

    abstract val appId: String

    abstract val appSecret: String

    abstract val token: String

    fun createAccessToken(blockTokenType: BlockTokenType): String = when (blockTokenType) {
        // Joins appId and appSecret with a colon and Base64-encodes the UTF-8 bytes without line
        // breaks, so "a:b" becomes "Basic YTpi".
        BlockTokenType.BASIC -> "$appId:$appSecret".toByteArray(Charset.forName("UTF-8"))
            .let { Base64.encodeToString(it, Base64.NO_WRAP) }
            .let { "Basic %s".format(it) }
        // The token is used as it is, after a lowercase prefix.
        BlockTokenType.BEARER -> "bearer $token"
    }
}
