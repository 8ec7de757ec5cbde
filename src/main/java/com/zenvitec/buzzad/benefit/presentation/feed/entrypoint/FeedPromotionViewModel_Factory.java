/*
 * Dagger factory that produces FeedPromotionViewModel from a feed config, an auth manager and a
 * base reward use case. get() resolves the three providers at call time and passes them through
 * newInstance to the view model constructor, so every call yields a new view model.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedPromotionViewModel_Factory implements Factory<FeedPromotionViewModel> {
  public final Provider<FeedConfig> configProvider;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<BaseRewardUseCase> baseRewardUseCaseProvider;

  /**
   * Keeps the providers unresolved; lookup is deferred to each get(), so the dependencies are
   * fetched once per view model built.
   */
  public FeedPromotionViewModel_Factory(Provider<FeedConfig> configProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider) {
    this.configProvider = configProvider;
    this.authManagerProvider = authManagerProvider;
    this.baseRewardUseCaseProvider = baseRewardUseCaseProvider;
  }

  @Override
  public FeedPromotionViewModel get() {
    return newInstance(configProvider.get(), authManagerProvider.get(), baseRewardUseCaseProvider.get());
  }

  public static FeedPromotionViewModel_Factory create(Provider<FeedConfig> configProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider) {
    return new FeedPromotionViewModel_Factory(configProvider, authManagerProvider, baseRewardUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies; no provider is
   * involved.
   */
  public static FeedPromotionViewModel newInstance(FeedConfig config, AuthManager authManager,
      BaseRewardUseCase baseRewardUseCase) {
    return new FeedPromotionViewModel(config, authManager, baseRewardUseCase);
  }
}
