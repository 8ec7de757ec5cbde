/*
 * The immutable input of a single feed load.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

/**
 * What one feed load asks for: a refresh or not, the revenue types and categories to keep, and
 * whether articles come along.
 */
class FeedLoadRequest(
    val refresh: Boolean,
    val revenueTypes: Array<String>? = null,
    val categories: Array<String>? = null,
    val cpsCategories: Array<String>? = null,
    loadArticle: Boolean = true,
) {
    /**
     * The constructor parameter loadArticle is exposed under the plural name loadArticles.
     */
    val loadArticles: Boolean = loadArticle
}
