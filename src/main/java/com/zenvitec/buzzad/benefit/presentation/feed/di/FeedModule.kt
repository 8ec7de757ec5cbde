/*
 * Dagger module for the feed. The companion's provider methods build the feed item loader manager,
 * privacy policy manager, total reward use case and event tracker. The abstract binds map the
 * concrete remote config data sources and repository onto their interfaces. Two sources share the
 * FeedRemoteConfigReadOnlyDataSource type and are told apart only by the Remote and Local
 * qualifiers, so an injection point of that type must carry one of them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote
import com.zenvitec.dagger.base.qualifier.UnitId

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal abstract class FeedModule {

    companion object {
        /**
         * Scoped to BuzzAdBenefitScope, so a component of that scope hands out the same manager
         * each time; the instance itself comes from getInstance.
         */
        @BuzzAdBenefitScope
        @Provides
        fun providesFeedItemLoaderManager(
            unitManager: UnitManager,
        ): FeedItemLoaderManager {
            return FeedItemLoaderManager.getInstance(unitManager)
        }

        /**
         * Unscoped, so each injection builds a new PrivacyPolicyManager from the two use cases.
         */
        @Provides
        fun providePrivacyPolicyManager(
            privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
            privacyPolicyUiUseCase: PrivacyPolicyUiUseCase
        ): PrivacyPolicyManager {
            return PrivacyPolicyManager(
                grantUseCase = privacyPolicyGrantUseCase,
                uiUseCase = privacyPolicyUiUseCase
            )
        }

        @Provides
        fun providesTotalRewardUseCase(
            feedConfig: FeedConfig,
            feedItemLoaderManager: FeedItemLoaderManager
        ): TotalRewardUseCase {
            // The use case is taken from the shared manager for the given feedConfig rather than
            // built here.
            return feedItemLoaderManager.getTotalRewardUseCase(feedConfig)
        }

        /**
         * The unit id must be bound as a String with the UnitId qualifier somewhere in the
         * component.
         */
        @Provides
        fun provideFeedEventTracker(
            @UnitId unitId: String,
        ): FeedEventTracker {
            return FeedEventTracker(unitId)
        }
    }

    @Binds
    @Remote
    abstract fun bindsFeedRemoteConfigRemoteDataSource(
        dataSource: FeedRemoteConfigRemoteDataSource
    ): FeedRemoteConfigReadOnlyDataSource

    /**
     * Unqualified, so the cache source is the plain binding for the writable interface.
     */
    @Binds
    abstract fun bindsFeedRemoteConfigLocalDataSource(
        dataSource: FeedRemoteConfigCacheDataSource
    ): FeedRemoteConfigWritableDataSource

    /**
     * Local marks the default source, and Remote marks the remote one above; swapping the
     * qualifiers changes which source each injection point receives.
     */
    @Local
    @Binds
    abstract fun bindsFeedRemoteConfigDefaultDataSource(
        dataSource: FeedRemoteConfigDefaultDataSource
    ): FeedRemoteConfigReadOnlyDataSource

    @Binds
    abstract fun bindsFeedRemoteConfigRepository(
        repository: FeedRemoteConfigRepositoryImpl
    ): FeedRemoteConfigRepository
}
