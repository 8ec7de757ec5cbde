/*
 * Dagger factory that builds a FeedRemoteConfigUseCase around a repository taken from a provider:
 * get() pulls the repository and passes it to newInstance, which calls the constructor.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain;

import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedRemoteConfigUseCase_Factory implements Factory<FeedRemoteConfigUseCase> {
  public final Provider<FeedRemoteConfigRepository> repositoryProvider;

  public FeedRemoteConfigUseCase_Factory(Provider<FeedRemoteConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeedRemoteConfigUseCase get() {
    // The provider is asked again on every get(), so whether callers share one repository depends
    // on how that binding is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static FeedRemoteConfigUseCase_Factory create(
      Provider<FeedRemoteConfigRepository> repositoryProvider) {
    return new FeedRemoteConfigUseCase_Factory(repositoryProvider);
  }

  public static FeedRemoteConfigUseCase newInstance(FeedRemoteConfigRepository repository) {
    return new FeedRemoteConfigUseCase(repository);
  }
}
