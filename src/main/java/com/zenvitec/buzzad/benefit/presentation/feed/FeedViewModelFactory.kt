/*
 * Builds the feed's two view models from dependencies passed in at construction. Every
 * FeedViewModel and FeedAdViewModel created by one factory shares the same config, remote-config
 * service and TotalRewardUseCase. Each FeedAdViewModel gets new SDK and banner loaders, but its
 * list-item loader comes from FeedItemLoaderManager's per-config cache. Requests for any other
 * class throw.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager

class FeedViewModelFactory(
    private val context: Context,
    private val feedConfig: FeedConfig,
    private val authManager: AuthManager,
    private val privacyPolicyManager: PrivacyPolicyManager,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val feedItemLoaderManager: FeedItemLoaderManager,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val eventTracker: FeedEventTracker,
) : ViewModelProvider.Factory {
    /**
     * ViewModelProvider calls this only when its store holds no view model under the requested
     * key, so repeated lookups from the same owner reuse the first instance.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom matches the requested class or any supertype of it. For example,
        // requesting ViewModel::class.java matches the first branch and returns a FeedViewModel,
        // which is why the unchecked casts to T hold.
        return when {
            modelClass.isAssignableFrom(FeedViewModel::class.java) -> FeedViewModel(
                feedConfig = feedConfig,
                feedRemoteConfigService = feedRemoteConfigService,
                baseRewardUseCase = baseRewardUseCase,
                authManager = authManager,
                totalRewardUseCase = totalRewardUseCase,
            ) as T
            // Two ad view models for the same config share one list-item loader until
            // FeedItemLoaderManager.reset drops it.
            modelClass.isAssignableFrom(FeedAdViewModel::class.java) -> FeedAdViewModel(
                context = context,
                privacyPolicyManager = privacyPolicyManager,
                sdkLoader = FeedSdkAdsLoader(SdkRendererFactory(context)),
                bannerProviderLoader = FeedBannerProviderLoader(SdkBannerProviderFactory()),
                feedListItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig),
                totalRewardUseCase = totalRewardUseCase,
                feedRemoteConfigService = feedRemoteConfigService,
                eventTracker = eventTracker,
            ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
