/*
 * Implements PopComponent.Factory by passing every input straight into a new DaggerPopComponent.
 * It adds no checks or defaults, and each call builds a separate graph.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import retrofit2.Retrofit

/** Builds DaggerPopComponent from what the benefit SDK hands over. */
internal class PopComponentFactory : PopComponent.Factory {
    override fun create(
        popModule: PopModule,
        context: Context,
        popUnitId: String,
        dataStoreName: String,
        popConfig: PopConfig,
        config: BuzzAdBenefitBaseConfig,
        privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
        privacyPolicyUiUseCase: PrivacyPolicyUiUseCase,
        feedHandler: FeedHandler,
        retrofit: Retrofit,
        feedViewModelFactory: FeedViewModelFactory,
        buzzRoulette: SdkFeedGame,
    ): PopComponent = DaggerPopComponent(
        popModule, context, popUnitId, dataStoreName, popConfig, config, privacyPolicyGrantUseCase,
        privacyPolicyUiUseCase, feedHandler, retrofit, feedViewModelFactory, buzzRoulette,
    )
}
