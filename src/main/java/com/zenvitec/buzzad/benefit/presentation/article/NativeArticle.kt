/*
 * Pairs a parsed Article with the unit it was loaded for; id reads through to the article's own
 * id.
 */
package com.zenvitec.buzzad.benefit.presentation.article

/**
 * One loaded article of a unit.
 */
class NativeArticle(
    val unitId: String,
    val article: Article,
) {
    val id: String
        get() = article.id
}
