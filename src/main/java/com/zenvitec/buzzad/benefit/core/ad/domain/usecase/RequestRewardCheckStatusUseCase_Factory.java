package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;

import tf.b_2;

import th.a_2;

/**
 * Supplies RequestRewardCheckStatusUseCase. Each get() asks the repository provider again and
 * builds a new use case.
 */
public final class RequestRewardCheckStatusUseCase_Factory implements b_2<RequestRewardCheckStatusUseCase> {
  public final a_2<RewardRepository> repositoryProvider;

  public RequestRewardCheckStatusUseCase_Factory(a_2<RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestRewardCheckStatusUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RequestRewardCheckStatusUseCase_Factory create(
      a_2<RewardRepository> repositoryProvider) {
    return new RequestRewardCheckStatusUseCase_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller that already holds a repository can build the use case without a provider.
   */
  public static RequestRewardCheckStatusUseCase newInstance(RewardRepository repository) {
    return new RequestRewardCheckStatusUseCase(repository);
  }
}
