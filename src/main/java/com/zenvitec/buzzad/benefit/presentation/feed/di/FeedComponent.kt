/*
 * The dependency graph of one feed unit. create receives the unit's id and FeedConfig together
 * with the shared services it depends on: context, Retrofit, the unit and auth managers, the
 * privacy, reward and profile use cases, the game and the data store. In return the component
 * gives the feed handler and the view-model factory, and it fills the injected fields of the
 * feed's screens and views. A screen must call its inject overload before it reads any of those
 * fields.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionView
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import retrofit2.Retrofit

/**
 * One feed unit's objects: its handler, its view-model factory and the injection of its screens.
 */
interface FeedComponent {
    fun feedHandler(): FeedHandler

    /**
     * The factory the feed's fragments pass to ViewModelProvider, as FeedTabFragment does, so
     * their view models are built with this unit's dependencies.
     */
    fun feedViewModelFactory(): FeedViewModelFactory

    /**
     * Each inject overload matches one exact type. Dagger fills only the fields known to the
     * declared parameter type, so a subclass's extra injected fields stay empty.
     */
    fun inject(feedFragment: FeedFragment)

    fun inject(instance: FeedPromotionView)

    fun inject(feedBottomSheetActivity: FeedBottomSheetActivity)

    fun inject(feedFullscreenActivity: FeedFullscreenActivity)

    fun inject(feedBottomSheetDialogFragment: FeedBottomSheetDialogFragment)

    fun inject(settingsFragment: SettingsFragment)

    fun inject(feedBottomSheetFeedFragment: FeedBottomSheetFeedFragment)

    /**
     * Implemented by Factory in this package, which forwards to DaggerFeedComponent. The graph is
     * fixed when it is created, so another unitId or FeedConfig needs a new component.
     */
    interface Factory {
        fun create(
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
        ): FeedComponent
    }
}
