/*
 * Builds a BuzzAdBenefitBaseComponent from four inputs: an Android Context, a unit id string, the
 * BuzzAdBenefitConfig and a Retrofit instance. The constructor and create only keep the four
 * providers. get reads each of them and passes the values to the static provideBaseComponent,
 * which delegates to the shared BuzzAdBenefitModule instance.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideBaseComponentFactory implements Factory<BuzzAdBenefitBaseComponent> {
  public final Provider<Context> contextProvider;

  public final Provider<String> unitIdProvider;

  public final Provider<BuzzAdBenefitConfig> configProvider;

  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseComponentFactory(Provider<Context> contextProvider,
      Provider<String> unitIdProvider, Provider<BuzzAdBenefitConfig> configProvider,
      Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.unitIdProvider = unitIdProvider;
    this.configProvider = configProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BuzzAdBenefitBaseComponent get() {
    // The providers are read left to right (context, unit id, config, retrofit) on every call, so
    // any side effects of those providers happen in that order each time.
    return provideBaseComponent(contextProvider.get(), unitIdProvider.get(), configProvider.get(), retrofitProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideBaseComponentFactory create(
      Provider<Context> contextProvider, Provider<String> unitIdProvider,
      Provider<BuzzAdBenefitConfig> configProvider, Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseComponentFactory(contextProvider, unitIdProvider, configProvider, retrofitProvider);
  }

  /**
   * Static entry point that bypasses the providers, so callers pass ready values. It delegates to
   * the module and passes the result through Preconditions.checkNotNullFromProvides.
   */
  public static BuzzAdBenefitBaseComponent provideBaseComponent(Context context, String unitId,
      BuzzAdBenefitConfig config, Retrofit retrofit) {
    BuzzAdBenefitBaseComponent component = BuzzAdBenefitModule.INSTANCE.provideBaseComponent(context, unitId, config, retrofit);
    // If the module returns null, this throws NullPointerException, so the caller never receives a
    // null component.
    Preconditions.checkNotNullFromProvides(component);
    return component;
  }
}
