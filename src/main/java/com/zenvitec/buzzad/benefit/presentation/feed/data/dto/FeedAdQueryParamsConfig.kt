package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import cb.b_2

/**
 * Every filter list is nullable and defaults to null.
 */
data class FeedAdQueryParamsConfig(
    @b_2("revenue_types") val revenueTypes: List<String>? = null,
    @b_2("category") val categories: List<String>? = null,
    @b_2("cps_category") val cpsCategories: List<String>? = null,
)
