/*
 * Lets Dagger build a VideoEventDispatcher from five providers, one per constructor argument. The
 * providers are stored when the factory is made and called only in get(), once each per call, so
 * every get() returns a new dispatcher over whatever instances they give. create() is a static way
 * to make the factory. newInstance() builds a dispatcher from ready values, and get() goes through
 * it.
 */
package com.zenvitec.buzzad.benefit.core.video;

import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VideoEventDispatcher: a new instance from the providers on each get().
 */
public final class VideoEventDispatcher_Factory implements Factory<VideoEventDispatcher> {
  /**
   * The wildcard types accept a Provider of any subtype of each dependency.
   */
  private final Provider<? extends FetchVideoUseCase> fetchVideoUseCaseProvider;
  private final Provider<? extends FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider;
  private final Provider<? extends SendPostbackUseCase> sendPostbackUseCaseProvider;
  private final Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider;
  private final Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider;

  /**
   * Only stores the providers; nothing is built until get().
   */
  public VideoEventDispatcher_Factory(Provider<? extends FetchVideoUseCase> fetchVideoUseCaseProvider, Provider<? extends FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider, Provider<? extends SendPostbackUseCase> sendPostbackUseCaseProvider, Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider) {
    this.fetchVideoUseCaseProvider = fetchVideoUseCaseProvider;
    this.fetchVideoPlayTimeUseCaseProvider = fetchVideoPlayTimeUseCaseProvider;
    this.sendPostbackUseCaseProvider = sendPostbackUseCaseProvider;
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
  }

  @Override
  public VideoEventDispatcher get() {
    // Providers are called in constructor argument order; one that throws stops the build before
    // any dispatcher exists.
    return newInstance(fetchVideoUseCaseProvider.get(), fetchVideoPlayTimeUseCaseProvider.get(), sendPostbackUseCaseProvider.get(), requestEventUrlUseCaseProvider.get(), rewardErrorFactoryProvider.get());
  }

  /**
   * Same as calling the constructor with these providers.
   */
  public static VideoEventDispatcher_Factory create(Provider<? extends FetchVideoUseCase> fetchVideoUseCaseProvider, Provider<? extends FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider, Provider<? extends SendPostbackUseCase> sendPostbackUseCaseProvider, Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider) {
    return new VideoEventDispatcher_Factory(fetchVideoUseCaseProvider, fetchVideoPlayTimeUseCaseProvider, sendPostbackUseCaseProvider, requestEventUrlUseCaseProvider, rewardErrorFactoryProvider);
  }

  /**
   * The argument order must match VideoEventDispatcher's constructor; changing that constructor
   * means changing this method and get() with it.
   */
  public static VideoEventDispatcher newInstance(FetchVideoUseCase fetchVideoUseCase, FetchVideoPlayTimeUseCase fetchVideoPlayTimeUseCase, SendPostbackUseCase sendPostbackUseCase, RequestEventUrlUseCase requestEventUrlUseCase, RewardErrorFactory rewardErrorFactory) {
    return new VideoEventDispatcher(fetchVideoUseCase, fetchVideoPlayTimeUseCase, sendPostbackUseCase, requestEventUrlUseCase, rewardErrorFactory);
  }
}
