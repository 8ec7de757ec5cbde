/*
 * Dagger factory for the view model that holds one provider per constructor argument. Each get()
 * queries all six providers, left to right from config to the string, and constructs a new view
 * model. Any scoping or caching therefore comes from the providers themselves.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.lottery.LotteryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoViewModel_Factory implements Factory<PottoViewModel> {
  public final Provider<PottoConfig> configProvider;

  public final Provider<LotteryUseCase> lotteryUseCaseProvider;

  public final Provider<PottoStateUseCase> stateUseCaseProvider;

  public final Provider<PottoMapper> mapperProvider;

  public final Provider<NativeAdLoader> nativeAdLoaderProvider;

  /**
   * An unqualified String binding, passed to the view model as its last constructor argument.
   */
  public final Provider<String> stringProvider;

  public PottoViewModel_Factory(Provider<PottoConfig> configProvider,
      Provider<LotteryUseCase> lotteryUseCaseProvider,
      Provider<PottoStateUseCase> stateUseCaseProvider, Provider<PottoMapper> mapperProvider,
      Provider<NativeAdLoader> nativeAdLoaderProvider, Provider<String> stringProvider) {
    this.configProvider = configProvider;
    this.lotteryUseCaseProvider = lotteryUseCaseProvider;
    this.stateUseCaseProvider = stateUseCaseProvider;
    this.mapperProvider = mapperProvider;
    this.nativeAdLoaderProvider = nativeAdLoaderProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public PottoViewModel get() {
    return newInstance(configProvider.get(), lotteryUseCaseProvider.get(), stateUseCaseProvider.get(), mapperProvider.get(), nativeAdLoaderProvider.get(), stringProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get() is called.
   */
  public static PottoViewModel_Factory create(Provider<PottoConfig> configProvider,
      Provider<LotteryUseCase> lotteryUseCaseProvider,
      Provider<PottoStateUseCase> stateUseCaseProvider, Provider<PottoMapper> mapperProvider,
      Provider<NativeAdLoader> nativeAdLoaderProvider, Provider<String> stringProvider) {
    return new PottoViewModel_Factory(configProvider, lotteryUseCaseProvider, stateUseCaseProvider, mapperProvider, nativeAdLoaderProvider, stringProvider);
  }

  /**
   * Passes the given values straight to the constructor, so the view model can be built without
   * any providers.
   */
  public static PottoViewModel newInstance(PottoConfig config, LotteryUseCase lotteryUseCase,
      PottoStateUseCase stateUseCase, PottoMapper mapper, NativeAdLoader nativeAdLoader,
      String string) {
    return new PottoViewModel(config, lotteryUseCase, stateUseCase, mapper, nativeAdLoader, string);
  }
}
