/*
 * Receives the result of an ad load and passes it into the shared completion check in
 * RemoteFeedItemDataSource.handleResponse, together with whatever article result is already known.
 * The ads, articles and error states live in Ref.ObjectRef cells rather than in plain fields. An
 * article listener built with the same cells therefore sees what this listener wrote, so whichever
 * callback arrives second finds both results in place and finishes the emitter.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.SingleEmitter
import kotlin.jvm.internal.Ref

class AdsLoadedListener(
    private val loadedAds: Ref.ObjectRef<List<Ad>?>,
    private val source: RemoteFeedItemDataSource,
    private val emitter: SingleEmitter<List<FeedListItem>>,
    private val loadedArticles: Ref.ObjectRef<List<NativeArticle>?>,
    private val adError: Ref.ObjectRef<AdError?>,
    private val articleError: Ref.ObjectRef<AdError?>,
    private val articlesEnabled: Boolean,
) : AdsLoader.OnAdsLoadedListener {
    override fun onAdsLoaded(ads: Collection<Ad>) {
        // An empty ad collection is treated as a failure. It is routed through onError so that
        // adError is set before handleResponse runs, and it is never passed to the blender as an
        // empty success.
        if (ads.isEmpty()) {
            onError(
                AdError(
                    AdError.AdErrorType.EMPTY_RESPONSE,
                ),
            )
            return
        }
        // This is stored in the shared cell before the check, so that an article callback arriving
        // later still finds the ads here.
        loadedAds.element = ads.toList()
        RemoteFeedItemDataSource.handleResponse(
            source = source,
            emitter = emitter,
            loadedAds = loadedAds.element,
            loadedArticles = loadedArticles.element,
            adError = adError.element,
            articleError = articleError.element,
            enableArticle = articlesEnabled,
            blender = source.defaultBlender,
        )
    }

    /**
     * This records the error in the shared cell so that a later article callback sees that the ads
     * failed. handleResponse still blends if articles loaded, and emits this error only when
     * articles are disabled or have also failed.
     */
    override fun onError(error: AdError) {
        adError.element = error
        RemoteFeedItemDataSource.handleResponse(
            source,
            emitter,
            loadedAds.element,
            loadedArticles.element,
            adError.element,
            articleError.element,
            articlesEnabled,
            blender = source.defaultBlender,
        )
    }
}
