/*
 * Declares the base SDK's object graph. A Factory binds modules, context, app id, config, Retrofit
 * and an optional feed link. The graph then exposes use cases and managers through accessors, and
 * fills fields of objects built elsewhere through inject methods. The Retrofit passed in is the
 * one every service client of the graph is built from, so its base URL and interceptors apply to
 * all of them.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import com.zenvitec.lib.apiclient.ApiClientModule
import com.zenvitec.lib.session.SessionModule
import com.zenvitec.lib.unit.UnitModule
import retrofit2.Retrofit

/**
 * The base SDK's object graph for one app id (built by DaggerBuzzAdBenefitBaseComponent).
 */
interface BuzzAdBenefitBaseComponent {
    /**
     * Every argument becomes a bound instance of the graph. The Dagger factory rejects a null for
     * each one except feedLink.
     */
    interface Factory {
        fun create(
            apiClientModule: ApiClientModule,
            sessionModule: SessionModule,
            unitModule: UnitModule,
            context: Context,
            appId: String,
            config: BuzzAdBenefitBaseConfig,
            retrofit: Retrofit,
            feedLink: BuzzAdNavigator?,
        ): BuzzAdBenefitBaseComponent
    }

    /**
     * Two accessors return BaseRewardUseCase. Whether they yield the same instance depends on that
     * binding's scope.
     */
    fun fetchBaseRewardUseCase(): BaseRewardUseCase

    fun getExternalProfileUseCase(): GetExternalProfileUseCase

    /**
     * Member injection fills the injected fields of an object built outside the graph. It must run
     * before that object reads those fields.
     */
    fun inject(campaignEventDispatcher: CampaignEventDispatcher)

    fun privacyPolicyManager(): PrivacyPolicyManager

    fun privacyPolicyGrantUseCase(): PrivacyPolicyGrantUseCase

    fun privacyPolicyUiUseCase(): PrivacyPolicyUiUseCase

    fun unitManager(): UnitManager

    fun inject(buzzAdBenefitBase: BuzzAdBenefitBase)

    fun inject(adsLoader: AdsLoader)

    fun inject(articlesLoader: ArticlesLoader)

    fun baseRewardManager(): BaseRewardManager

    fun baseRewardUseCase(): BaseRewardUseCase

    /**
     * Null when the component was created without a feed link, as
     * BuzzAdBenefitModule.provideBaseComponent creates it.
     */
    fun feedLink(): BuzzAdNavigator?
}
