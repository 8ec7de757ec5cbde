package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import tf.b_2;

import th.a_2;

/**
 * Builds a FeedPromotionViewModel from the config, auth manager and reward use case fields.
 */
public final class FeedPromotionViewModel_Factory implements b_2<FeedPromotionViewModel> {
  public final a_2<FeedConfig> configProvider;

  public final a_2<AuthManager> authManagerProvider;

  public final a_2<BaseRewardUseCase> baseRewardUseCaseProvider;

  public FeedPromotionViewModel_Factory(a_2<FeedConfig> configProvider,
      a_2<AuthManager> authManagerProvider,
      a_2<BaseRewardUseCase> baseRewardUseCaseProvider) {
    this.configProvider = configProvider;
    this.authManagerProvider = authManagerProvider;
    this.baseRewardUseCaseProvider = baseRewardUseCaseProvider;
  }

  @Override
  public FeedPromotionViewModel get() {
    return newInstance(configProvider.get(), authManagerProvider.get(), baseRewardUseCaseProvider.get());
  }

  public static FeedPromotionViewModel_Factory create(a_2<FeedConfig> configProvider,
      a_2<AuthManager> authManagerProvider,
      a_2<BaseRewardUseCase> baseRewardUseCaseProvider) {
    return new FeedPromotionViewModel_Factory(configProvider, authManagerProvider, baseRewardUseCaseProvider);
  }

  /**
   * Static, so callers holding the three objects can build a view model without a factory.
   */
  public static FeedPromotionViewModel newInstance(FeedConfig config, AuthManager authManager,
      BaseRewardUseCase baseRewardUseCase) {
    return new FeedPromotionViewModel(config, authManager, baseRewardUseCase);
  }
}
