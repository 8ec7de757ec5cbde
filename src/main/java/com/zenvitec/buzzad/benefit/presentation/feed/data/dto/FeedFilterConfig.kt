package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import cb.b_2

/**
 * Name and data both default to null, so either may be absent.
 */
data class FeedFilterConfig(
    @b_2("name") val name: String? = null,
    @b_2("data") val data: FeedRequestData? = null,
)
