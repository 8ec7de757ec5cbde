package com.zenvitec.buzzad.benefit.presentation.feed.domain;

import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository;

import tf.b_2;

import th.a_2;

/**
 * Builds a FeedRemoteConfigUseCase from the repository held in repositoryProvider and keeps no
 * other state.
 */
public final class FeedRemoteConfigUseCase_Factory implements b_2<FeedRemoteConfigUseCase> {
  public final a_2<FeedRemoteConfigRepository> repositoryProvider;

  public FeedRemoteConfigUseCase_Factory(a_2<FeedRemoteConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeedRemoteConfigUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FeedRemoteConfigUseCase_Factory create(
      a_2<FeedRemoteConfigRepository> repositoryProvider) {
    return new FeedRemoteConfigUseCase_Factory(repositoryProvider);
  }

  public static FeedRemoteConfigUseCase newInstance(FeedRemoteConfigRepository repository) {
    return new FeedRemoteConfigUseCase(repository);
  }
}
