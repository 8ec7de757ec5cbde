/*
 * Sealed hierarchy of feed list rows. Each row carries the integer view type the list adapter
 * switches on. Ad rows share AdHolder, which exposes the wrapped Ad, and the list's own rows share
 * UiObjects.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * One row of the feed list: an ad of the unit, an article, or one of the list's own rows (the
 * filter bar, the error view, the privacy-policy banner). [viewType] is the ordinal of its
 * [ViewType], the RecyclerView's view type.
 */
sealed class FeedListItem(val viewType: Int) {
    /**
     * viewType is an ordinal, so reordering or inserting constants renumbers rows. Anything that
     * stores or compares these integers must follow the same enum order. Example: ARTICLE is 5 and
     * FILTER is 6.
     */
    enum class ViewType {
        NATIVE_AD,
        CPS_AD,
        SDK_AD,
        SDK_BANNER,
        HTML_AD,
        ARTICLE,
        FILTER,
        ERROR_VIEW,
        PRIVACY_POLICY,
    }

    /** A row that shows one of the unit's ads. */
    abstract class AdHolder(val nativeAd: NativeAd, viewType: ViewType) : FeedListItem(viewType.ordinal) {
        val ad: Ad
            get() = nativeAd.ad
    }

    /**
     * The fallback ad row, used for ads that are neither CPS nor SDK, as DefaultBlender picks it.
     */
    class NativeAdHolder(nativeAd: NativeAd) : AdHolder(nativeAd, ViewType.NATIVE_AD)

    /** A shopping ad, filtered by its product's category. */
    class CpsAd(nativeAd: NativeAd) : AdHolder(nativeAd, ViewType.CPS_AD)

    /** An ad that an ad network's SDK fills. */
    class SdkAd(nativeAd: NativeAd) : AdHolder(nativeAd, ViewType.SDK_AD)

    /** A banner that an ad network's SDK fills. */
    class SdkBanner(nativeAd: NativeAd) : AdHolder(nativeAd, ViewType.SDK_BANNER)

    /** An ad whose creative is an HTML page. */
    class HtmlAd(nativeAd: NativeAd) : AdHolder(nativeAd, ViewType.HTML_AD)

    /**
     * An article row is not an AdHolder, so code that checks for AdHolder passes over it.
     */
    class Article(val nativeArticle: NativeArticle) : FeedListItem(ViewType.ARTICLE.ordinal)

    /** The list's own rows, which show no ad or article. */
    abstract class UiObjects(viewType: ViewType) : FeedListItem(viewType.ordinal)

    /**
     * Filter and ErrorView are data classes and compare by value. Ad and article rows compare by
     * identity, which matters to any list diffing over these rows.
     */
    data class Filter(val filters: List<String>) : UiObjects(ViewType.FILTER)

    data class ErrorView(val adErrorType: AdError.AdErrorType) : UiObjects(ViewType.ERROR_VIEW)

    /**
     * A single shared instance, so every privacy-policy row is the same object.
     */
    object PrivacyPolicy : UiObjects(ViewType.PRIVACY_POLICY)

    companion object {
        @JvmStatic
        fun isUiViewType(viewType: Int): Boolean =
            viewType == ViewType.FILTER.ordinal || viewType == ViewType.ERROR_VIEW.ordinal || viewType == ViewType.PRIVACY_POLICY.ordinal
    }
}
