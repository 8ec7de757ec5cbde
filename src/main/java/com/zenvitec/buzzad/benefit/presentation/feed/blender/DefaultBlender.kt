/*
 * Wraps each ad in the row type its kind needs and each article in an article row. It then
 * interleaves the two lists by the unit's settings, or simply appends them when the settings
 * cannot be used.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.unit.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Blends by the unit's benefit settings: articles first until firstAdPosition, then adRatio ads
 * followed by articleRatio articles, over and over; what is left of either side goes at the end.
 * Without settings (unit not fetched yet) the ads come first, then the articles.
 */
class DefaultBlender(private val settings: BenefitSettings?) : Blender {
    override fun blend(unitId: String, ads: List<Ad>, articles: List<NativeArticle>): List<FeedListItem> {
        val adItems = ads.map { ad ->
            val nativeAd = NativeAd(unitId, ad)
            // Order matters here. A CPS ad becomes a CpsAd even when its creative is of SDK type.
            // Only non-CPS ads with an SDK creative become SdkAd, and every other ad, including
            // one with a null creative, becomes a NativeAdHolder.
            when {
                ad.isCps -> FeedListItem.CpsAd(nativeAd)
                ad.creative?.type == Creative.Type.SDK -> FeedListItem.SdkAd(nativeAd)
                else -> FeedListItem.NativeAdHolder(nativeAd)
            }
        }
        val articleItems = articles.map { FeedListItem.Article(it) }
        // With a ratio of zero or less, one side's repeat would add nothing, and the loop below
        // could spin forever on the side that never advances. Such settings therefore take the
        // same ads-then-articles path as missing settings.
        if (settings == null || settings.adRatio <= 0 || settings.articleRatio <= 0) {
            return adItems + articleItems
        }
        val result = ArrayList<FeedListItem>(adItems.size + articleItems.size)
        var adIndex = 0
        var articleIndex = 0
        // Adds leading articles until the list holds firstAdPosition items or the articles run
        // out. A firstAdPosition of zero or less adds none, so the list starts with ads.
        while (result.size < settings.firstAdPosition && articleIndex < articleItems.size) {
            result.add(articleItems[articleIndex++])
        }
        // Each pass adds up to adRatio ads, then up to articleRatio articles, and skips a side
        // that is used up. Example: firstAdPosition 2, adRatio 1, articleRatio 3, with 3 ads and 6
        // articles, gives a1 a2 d1 a3 a4 a5 d2 a6 d3.
        while (adIndex < adItems.size || articleIndex < articleItems.size) {
            repeat(settings.adRatio) { if (adIndex < adItems.size) result.add(adItems[adIndex++]) }
            repeat(settings.articleRatio) { if (articleIndex < articleItems.size) result.add(articleItems[articleIndex++]) }
        }
        return result
    }
}
