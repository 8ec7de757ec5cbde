/*
 * Builds RequestRewardEventUseCase for dependency injection. Each get() reads the RewardRepository
 * provider anew and returns a new use case; create() wraps a provider and newInstance() takes a
 * ready repository.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for RequestRewardEventUseCase: a new instance from the providers on each get().
 */
public final class RequestRewardEventUseCase_Factory implements Factory<RequestRewardEventUseCase> {
  private final Provider<? extends RewardRepository> repositoryProvider;

  public RequestRewardEventUseCase_Factory(Provider<? extends RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestRewardEventUseCase get() {
    // A new use case per call, whether or not the repository is shared.
    return newInstance(repositoryProvider.get());
  }

  public static RequestRewardEventUseCase_Factory create(Provider<? extends RewardRepository> repositoryProvider) {
    return new RequestRewardEventUseCase_Factory(repositoryProvider);
  }

  public static RequestRewardEventUseCase newInstance(RewardRepository repository) {
    return new RequestRewardEventUseCase(repository);
  }
}
