package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import cb.b_2

/**
 * Both fields can be null, so a response may carry no config or no expiry.
 */
data class FeedRemoteConfigResponse(
    @b_2("config") val config: FeedRemoteConfig? = null,
    @b_2("expires_at") val expiresAt: Long? = null,
)
