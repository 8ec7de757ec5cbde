/*
 * Implements the component factory by passing every argument straight to the generated
 * DaggerFeedComponent constructor, in the order FeedComponent.Factory.create declares them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import retrofit2.Retrofit

/** Builds a [DaggerFeedComponent] (DaggerFeedComponent.factory()). */
internal class Factory : FeedComponent.Factory {
    /**
     * The call is positional, so the argument order must match DaggerFeedComponent's constructor
     * exactly. A new dependency has to go into the interface, into this signature and into the
     * constructor call, all in the same slot. optInAndShowCommand is the only nullable argument,
     * so a component can be built without it. buzzRoulette accepts any SdkFeedGame, NoFeedGame
     * included.
     */
    override fun create(
        context: Context,
        appId: String,
        unitId: String,
        feedConfig: FeedConfig,
        privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
        privacyPolicyUiUseCase: PrivacyPolicyUiUseCase,
        retrofit: Retrofit,
        unitManager: UnitManager,
        optInAndShowCommand: OptInAndShowCommand?,
        authManager: AuthManager,
        baseRewardUseCase: BaseRewardUseCase,
        getExternalProfileUseCase: GetExternalProfileUseCase,
        buzzRoulette: SdkFeedGame,
        dataStore: DataStore,
    ): FeedComponent = DaggerFeedComponent(
        context, appId, unitId, feedConfig, privacyPolicyGrantUseCase, privacyPolicyUiUseCase, retrofit, unitManager,
        optInAndShowCommand, authManager, baseRewardUseCase, getExternalProfileUseCase, buzzRoulette, dataStore,
    )
}
