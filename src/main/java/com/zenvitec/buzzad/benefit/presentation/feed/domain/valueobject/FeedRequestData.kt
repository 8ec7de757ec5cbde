package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

/** The ads (null lists: no restriction) and whether articles a feed list asks for. */
class FeedRequestData(
    val revenueTypes: Array<String>?,
    val categories: Array<String>?,
    val cpsCategories: Array<String>?,
    val shouldLoadArticle: Boolean,
)
