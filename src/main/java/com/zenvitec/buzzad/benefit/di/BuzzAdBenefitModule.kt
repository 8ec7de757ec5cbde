/*
 * Provider functions for BuzzAdBenefit: the Retrofit client of the benefit server, a header
 * interceptor, the base component, and objects taken from the base singletons. Several providers
 * read BuzzAdBenefitBase.getInstance() or global settings when called, so they need the SDK set up
 * first. The interceptor checks initialization itself and passes requests through untouched before
 * it.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.interactor.BuzzRouletteInteractor
import com.zenvitec.buzzad.benefit.interactor.PopInteractor
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopCommand
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.lib.apiclient.ApiClientModule
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.errortracker.BuzzErrorTracker
import com.zenvitec.lib.session.SessionModule
import com.zenvitec.lib.unit.UnitModule
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What BuzzAdBenefit builds: the base component over the benefit server (ServerUrlSettings' BASE
 * host) and the objects taken from it.
 */
object BuzzAdBenefitModule {
    /**
     * Trailing slashes are trimmed and exactly one is added back, because Retrofit needs a base
     * URL ending in "/". A URL ending in "//" or in none ends up the same. Each call builds a new
     * client and interceptor.
     */
    fun provideRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE).url.trimEnd('/') + "/")
            .client(OkHttpClient.Builder().addInterceptor(SessionHeaderInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * Adds the SDK's headers to each request, with the session's bearer token once there is one
     * (a request that names its own Authorization keeps it).
     */
    internal class SessionHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // The core is read only once the SDK is initialized, so requests made earlier go out
            // unchanged instead of failing.
            val core = if (BuzzAdBenefit.isInitialized()) BuzzAdBenefitBase.getInstance().core else null
            // A request that already names an Authorization header proceeds with no SDK headers at
            // all.
            if (core == null || request.header("Authorization") != null) return chain.proceed(request)
            val token = core.authManager.authToken
            // A null or empty token gives the default headers; any other token gives the headers
            // built with it.
            val headers = if (token.isNullOrEmpty()) {
                core.headerBuilder.buildDefaultHeaders(core.context)
            } else {
                core.headerBuilder.buildHeadersWithAuthToken(core.context, token)
            }
            // header() replaces any existing header of the same name, so the SDK's values override
            // the request's own for those names.
            return chain.proceed(request.newBuilder().apply { headers.forEach { (name, value) -> header(name, value) } }.build())
        }
    }

    /**
     * The feed link is passed as null, so this component's feedLink() is null. Fresh modules are
     * made on each call, giving a new graph every time.
     */
    fun provideBaseComponent(context: Context, unitId: String, config: BuzzAdBenefitConfig, retrofit: Retrofit): BuzzAdBenefitBaseComponent =
        DaggerBuzzAdBenefitBaseComponent.factory()
            .create(ApiClientModule(), SessionModule(), UnitModule(), context, unitId, config, retrofit, null)

    /**
     * Requires BuzzAdBenefitBase to be initialized; the core is read from its singleton at call
     * time.
     */
    fun provideCore(): BuzzAdBenefitCore = BuzzAdBenefitBase.getInstance().core

    fun provideDataStore(context: Context, appId: String): DataStore = PreferenceStore(context, appId)

    /**
     * Empty string when the config has no feed config.
     */
    fun provideFeedUnitId(config: BuzzAdBenefitConfig): String = config.feedConfig?.unitId ?: ""

    fun providesAuthManager(core: BuzzAdBenefitCore): AuthManager = core.authManager

    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi = retrofit.create(BaseRewardServiceApi::class.java)

    /**
     * Taken from the component, so it shares whatever scope the base graph gives that use case.
     */
    fun providesBaseRewardUseCase(component: BuzzAdBenefitBaseComponent): BaseRewardUseCase = component.baseRewardUseCase()

    fun providesGetExternalProfileUseCase(component: BuzzAdBenefitBaseComponent): GetExternalProfileUseCase =
        component.getExternalProfileUseCase()

    /**
     * The error tracker with no Sentry DSN: it reports nothing anywhere.
     */
    fun provideBuzzErrorTracker(context: Context): BuzzErrorTracker = BuzzErrorTracker.init(context, "")

    /**
     * The feed's game: the roulette module's when it is part of the app, else one that is never
     * available.
     */
    fun providesBuzzRoulette(): SdkFeedGame = BuzzRouletteInteractor.getBuzzRoulette()

    /**
     * The feed button's "turn on the Pop" command when the Pop is part of the app and configured,
     * else none.
     */
    fun provideOptInAndShowPopCommand(config: BuzzAdBenefitConfig, dataStore: DataStore, context: Context): OptInAndShowCommand? =
        if (PopInteractor.isPopIntegrated() && PopInteractor.hasPopConfig(config)) OptInAndShowPopCommand(dataStore, context) else null

    /** The navigator that opens the app's feed; none when the app configures no feed. */
    fun provideFeedNavigator(config: BuzzAdBenefitConfig): BuzzAdNavigator? =
        (config.feedConfig as? FeedConfig)?.let { BuzzAdFeed.createFeedNavigator(it) }

    /**
     * Read at provide time, so objects built earlier keep the theme that was global then.
     */
    fun providesBuzzAdTheme(): BuzzAdTheme = BuzzAdTheme.getGlobalTheme()
}
