/*
 * Supplies the pop graph's bindings, each through an open method so a subclass can replace any one
 * of them. Some read process-wide singletons at call time (BuzzAdBenefit, BuzzAdBenefitBase,
 * PopRemoteConfig, ServerUrlSettings). Others build objects from the graph's inputs, such as the
 * Context, the unit id and Retrofit.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.feedback.DefaultPopFeedbackHandler
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import retrofit2.Retrofit

/** What the pop's graph is built from: the benefit SDK's config and core, stores, and the pop's HTTP clients. */
internal open class PopModule {
    open fun provideBabConfig(): BuzzAdBenefitConfig = BuzzAdBenefit.getInstance().config

    open fun provideBaseUrl(): String = ServerUrlSettings.get(ServerDomain.BASE, "/api/").url

    open fun provideCheckLoginActionFactory(context: Context, unitId: String, config: BuzzAdBenefitBaseConfig): CheckLoginActionFactory =
        CheckLoginActionFactory(context, unitId)

    /**
     * Retrofit builds the client from the annotations on CustomPreviewMessageHttpClient, so the
     * client uses that Retrofit's base URL and converters.
     */
    open fun provideCustomPreviewMessageHttpClient(retrofit: Retrofit): CustomPreviewMessageHttpClient =
        retrofit.create(CustomPreviewMessageHttpClient::class.java)

    /** The preferences of that name (the benefit SDK names them by its app id). */
    open fun provideDataStore(context: Context, name: String): DataStore = PreferenceStore(context, name)

    open fun provideFeedHandler(context: Context, popConfig: PopConfig): FeedHandler = FeedHandler(popConfig.feedConfig)

    /**
     * A one-entry map that carries BuzzAdBenefitCore's app id under Buzz-App-ID.
     */
    open fun provideHeader(core: BuzzAdBenefitCore): Map<String, String> = mapOf("Buzz-App-ID" to core.appId)

    /**
     * Fails fast: a unit with no PopConfig registered in BuzzAdBenefitBase's config throws
     * IllegalStateException naming the id. The unit must therefore be configured before its graph
     * is built.
     */
    open fun providePopConfig(subPublisherId: String): PopConfig =
        BuzzAdBenefitBase.getInstance().config.getUnitConfig(subPublisherId, PopConfig::class.java)
            ?: throw IllegalStateException("PopConfig of $subPublisherId is not set")

    open fun providePopFeedbackHandler(config: PopConfig): PopFeedbackHandler = DefaultPopFeedbackHandler()

    open fun providePopRemoteConfig(): PopRemoteConfig = PopRemoteConfig.getInstance()

    /** The pop's Retrofit on the base host's /api/ (custom preview messages). */
    open fun provideRetrofit(context: Context): Retrofit = Injection.getRetrofit()
}
