/*
 * Gives Dagger a way to build CampaignEventDispatcher from six providers, one for each constructor
 * argument. Nothing is resolved when the factory is constructed. Each get() resolves all six
 * providers again and makes a new dispatcher. Whether dispatchers share use cases or an error
 * factory depends on what those providers return. newInstance builds a dispatcher straight from
 * values that are already resolved, for callers that hold them.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardCheckStatusUseCase;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CampaignEventDispatcher: a new instance from the providers on each get().
 */
public final class CampaignEventDispatcher_Factory implements Factory<CampaignEventDispatcher> {
  /**
   * Fields mirror the dispatcher's constructor order, and the wildcard bounds accept providers of
   * subtypes.
   */
  private final Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider;
  /**
   * The reward use case supplied here is the one requestReward posts through.
   */
  private final Provider<? extends RequestRewardUseCase> requestRewardUseCaseProvider;
  private final Provider<? extends RequestRewardEventUseCase> requestRewardEventUseCaseProvider;
  private final Provider<? extends RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider;
  private final Provider<? extends RequestRewardCheckStatusUseCase> requestRewardCheckStatusUseCaseProvider;
  /**
   * The error factory is resolved on each get() like the use cases, so a dispatcher keeps the
   * RewardErrorFactory it was built with for its whole life.
   */
  private final Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider;

  /**
   * Stores the providers only; none is called until get().
   */
  public CampaignEventDispatcher_Factory(Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<? extends RequestRewardUseCase> requestRewardUseCaseProvider, Provider<? extends RequestRewardEventUseCase> requestRewardEventUseCaseProvider, Provider<? extends RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider, Provider<? extends RequestRewardCheckStatusUseCase> requestRewardCheckStatusUseCaseProvider, Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider) {
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.requestRewardUseCaseProvider = requestRewardUseCaseProvider;
    this.requestRewardEventUseCaseProvider = requestRewardEventUseCaseProvider;
    this.requestConversionCheckUseCaseProvider = requestConversionCheckUseCaseProvider;
    this.requestRewardCheckStatusUseCaseProvider = requestRewardCheckStatusUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
  }

  /**
   * Resolves the providers left to right in parameter order; if one throws, the later ones are not
   * called and no dispatcher is made.
   */
  @Override
  public CampaignEventDispatcher get() {
    return newInstance(requestEventUrlUseCaseProvider.get(), requestRewardUseCaseProvider.get(), requestRewardEventUseCaseProvider.get(), requestConversionCheckUseCaseProvider.get(), requestRewardCheckStatusUseCaseProvider.get(), rewardErrorFactoryProvider.get());
  }

  /**
   * Same as the constructor: each call returns a new factory.
   */
  public static CampaignEventDispatcher_Factory create(Provider<? extends RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<? extends RequestRewardUseCase> requestRewardUseCaseProvider, Provider<? extends RequestRewardEventUseCase> requestRewardEventUseCaseProvider, Provider<? extends RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider, Provider<? extends RequestRewardCheckStatusUseCase> requestRewardCheckStatusUseCaseProvider, Provider<? extends RewardErrorFactory> rewardErrorFactoryProvider) {
    return new CampaignEventDispatcher_Factory(requestEventUrlUseCaseProvider, requestRewardUseCaseProvider, requestRewardEventUseCaseProvider, requestConversionCheckUseCaseProvider, requestRewardCheckStatusUseCaseProvider, rewardErrorFactoryProvider);
  }

  /**
   * Passes the values through unchanged, in the order the Kotlin constructor declares them.
   */
  public static CampaignEventDispatcher newInstance(RequestEventUrlUseCase requestEventUrlUseCase, RequestRewardUseCase requestRewardUseCase, RequestRewardEventUseCase requestRewardEventUseCase, RequestConversionCheckUseCase requestConversionCheckUseCase, RequestRewardCheckStatusUseCase requestRewardCheckStatusUseCase, RewardErrorFactory rewardErrorFactory) {
    return new CampaignEventDispatcher(requestEventUrlUseCase, requestRewardUseCase, requestRewardEventUseCase, requestConversionCheckUseCase, requestRewardCheckStatusUseCase, rewardErrorFactory);
  }
}
