/*
 * Provider functions for the base component: local storage, JSON, request headers, session and
 * permission helpers, user-context use cases, and service clients. Every service client is made
 * from the one bound Retrofit, so base URL, interceptors and converters are shared by all of them.
 * Nothing here is cached; whether an object is shared depends on the component's scoping.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.VersionContext
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import com.zenvitec.buzzad.benefit.core.network.ExternalProfileServiceApi
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoEventServiceApi
import com.zenvitec.lib.header.HeaderBuilder
import com.zenvitec.permission.BuzzPermission
import retrofit2.Retrofit

/**
 * What the base component builds from its bound instances (context, app id, Retrofit).
 */
object BuzzAdBenefitBaseModule {
    fun provideDataStore(context: Context, name: String): DataStore = PreferenceStore(context, name)

    /**
     * The file name is prefixed, so name "abc" opens "BuzzAdBenefitBase-abc", kept apart from any
     * app preferences called "abc". MODE_PRIVATE limits the file to this app.
     */
    fun provideSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences("BuzzAdBenefitBase-$name", Context.MODE_PRIVATE)

    /**
     * A plain Gson with default settings; no type adapters are registered here.
     */
    fun provideGson(): Gson = Gson()

    /**
     * Headers are built from the app id, a fixed SDK name and the SDK's version name and code
     * constants.
     */
    fun provideHeaderBuilder(appId: String): HeaderBuilder =
        HeaderBuilder(appId, "BuzzAdBenefit", VersionContext.SDK_VERSION_NAME, VersionContext.SDK_VERSION_CODE)

    fun provideLoadAdIdUseCase(): LoadAdIdUseCase = LoadAdIdUseCase()

    /**
     * Reuses the core's auth manager, so this repository sees the same session state as the core.
     */
    fun provideBuzzAdSessionRepository(core: BuzzAdBenefitCore): BuzzAdSessionRepository =
        BuzzAdSessionRepository(core.authManager)

    fun provideBuzzPermission(): BuzzPermission = BuzzPermission()

    fun providesBuzzCoviAgent(): BuzzCoviAgent = BuzzCoviAgent()

    /**
     * Return types are inferred from UserContextModule's providers and change if those do.
     */
    fun provideClearUserContextUseCase(module: UserContextModule) = module.provideClearUserContextUsecase()

    fun provideGetUserContextUseCase(module: UserContextModule) = module.provideGetUserContextUsecase()

    fun provideSetPointInfoUseCase(module: UserContextModule) = module.provideSetPointInfoUsecase()

    /**
     * Each client is a Retrofit proxy of its interface over the same Retrofit instance.
     */
    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi = retrofit.create(BaseRewardServiceApi::class.java)

    fun provideCampaignEventHttpClient(retrofit: Retrofit): CampaignEventServiceApi = retrofit.create(CampaignEventServiceApi::class.java)

    fun provideExternalProfileHttpClient(retrofit: Retrofit): ExternalProfileServiceApi = retrofit.create(ExternalProfileServiceApi::class.java)

    fun provideVideoEventHttpClient(retrofit: Retrofit): VideoEventServiceApi = retrofit.create(VideoEventServiceApi::class.java)
}
