package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * One row of the feed list: an ad of the unit or an article.
 */
sealed class FeedListItem {
    /** A row that shows one of the unit's ads. */
    abstract class AdHolder(val nativeAd: NativeAd) : FeedListItem() {
        val ad: Ad
            get() = nativeAd.ad
    }

    class NativeAdHolder(nativeAd: NativeAd) : AdHolder(nativeAd)

    /** A shopping ad, filtered by its product's category. */
    class CpsAd(nativeAd: NativeAd) : AdHolder(nativeAd)

    class Article(val nativeArticle: NativeArticle) : FeedListItem()
}
