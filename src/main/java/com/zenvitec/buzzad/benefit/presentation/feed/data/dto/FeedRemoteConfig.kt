package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import cb.b_2

/**
 * Every setting defaults to null, so a null autoLoadingEnabled is distinct from false.
 */
data class FeedRemoteConfig(
    @b_2("auto_loading") val autoLoadingEnabled: Boolean? = null,
    @b_2("data") val data: FeedRequestData? = null,
    @b_2("filters") val filters: List<FeedFilterConfig>? = null,
    @b_2("tabs") val tabs: List<FeedTabConfig>? = null,
)
