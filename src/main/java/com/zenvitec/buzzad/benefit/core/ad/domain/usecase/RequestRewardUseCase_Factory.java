/*
 * Builds RequestRewardUseCase for dependency injection. get() reads the RewardRepository provider
 * on every call and hands the result to newInstance, so callers never share a use case through
 * this factory.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for RequestRewardUseCase: a new instance from the providers on each get().
 */
public final class RequestRewardUseCase_Factory implements Factory<RequestRewardUseCase> {
  private final Provider<? extends RewardRepository> repositoryProvider;

  public RequestRewardUseCase_Factory(Provider<? extends RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestRewardUseCase get() {
    // One provider read and one new use case per call.
    return newInstance(repositoryProvider.get());
  }

  public static RequestRewardUseCase_Factory create(Provider<? extends RewardRepository> repositoryProvider) {
    return new RequestRewardUseCase_Factory(repositoryProvider);
  }

  public static RequestRewardUseCase newInstance(RewardRepository repository) {
    return new RequestRewardUseCase(repository);
  }
}
