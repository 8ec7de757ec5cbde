/*
 * The blend contract turns one unit's ads and articles into the ordered rows of the feed list.
 * unitId comes along so each ad row can be tied to its unit, as DefaultBlender does when it wraps
 * an ad.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/** Mixes a unit's loaded ads and articles into the rows of the feed list. */
interface Blender {
    fun blend(unitId: String, ads: List<Ad>, articles: List<NativeArticle>): List<FeedListItem>
}
