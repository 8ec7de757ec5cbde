/*
 * Builds a new RequestRewardCheckStatusUseCase on each get() by resolving a reward repository from
 * its provider and passing it to newInstance. create only stores the provider, so no repository is
 * resolved until get() runs.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestRewardCheckStatusUseCase_Factory implements Factory<RequestRewardCheckStatusUseCase> {
  /**
   * The wildcard accepts a provider of any RewardRepository subtype, and whatever it returns is
   * passed on as a plain RewardRepository.
   */
  public final Provider<? extends RewardRepository> repositoryProvider;

  public RequestRewardCheckStatusUseCase_Factory(Provider<? extends RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestRewardCheckStatusUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RequestRewardCheckStatusUseCase_Factory create(
      Provider<? extends RewardRepository> repositoryProvider) {
    return new RequestRewardCheckStatusUseCase_Factory(repositoryProvider);
  }

  public static RequestRewardCheckStatusUseCase newInstance(RewardRepository repository) {
    return new RequestRewardCheckStatusUseCase(repository);
  }
}
