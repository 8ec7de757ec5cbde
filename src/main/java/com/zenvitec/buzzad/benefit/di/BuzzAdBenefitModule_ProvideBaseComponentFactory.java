package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import retrofit2.Retrofit;
import tf.b_2;
import th.a_2;

/**
 * Assembles the base component from four providers. The reward and external-profile use case
 * factories take a provider of this component type as their input.
 */
public final class BuzzAdBenefitModule_ProvideBaseComponentFactory implements b_2<BuzzAdBenefitBaseComponent> {
  public final a_2<Context> contextProvider;

  public final a_2<String> unitIdProvider;

  public final a_2<BuzzAdBenefitConfig> configProvider;

  public final a_2<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseComponentFactory(a_2<Context> contextProvider,
      a_2<String> unitIdProvider, a_2<BuzzAdBenefitConfig> configProvider,
      a_2<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.unitIdProvider = unitIdProvider;
    this.configProvider = configProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BuzzAdBenefitBaseComponent get() {
    // Java evaluates arguments left to right, so the providers are always queried in this order:
    // context, unit id, config, Retrofit. A provider with side effects will see that order.
    return provideBaseComponent(contextProvider.get(), unitIdProvider.get(), configProvider.get(), retrofitProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideBaseComponentFactory create(
      a_2<Context> contextProvider, a_2<String> unitIdProvider,
      a_2<BuzzAdBenefitConfig> configProvider, a_2<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseComponentFactory(contextProvider, unitIdProvider, configProvider, retrofitProvider);
  }

  /**
   * Static entry point that bypasses the providers, so callers pass ready values. It delegates to
   * the module and passes the result through fa.a_2.q.
   */
  public static BuzzAdBenefitBaseComponent provideBaseComponent(Context context, String unitId,
      BuzzAdBenefitConfig config, Retrofit retrofit) {
    BuzzAdBenefitBaseComponent component = BuzzAdBenefitModule.INSTANCE.provideBaseComponent(context, unitId, config, retrofit);
    fa.a_2.q(component);
    return component;
  }
}
