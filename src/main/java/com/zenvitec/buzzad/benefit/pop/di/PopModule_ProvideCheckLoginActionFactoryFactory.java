/*
 * Adapts the module's check-login action factory method to the Factory interface. get pulls a
 * context, a string and a base config from three providers, casts them, and forwards them to the
 * static method, which refuses a null result.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PopModule_ProvideCheckLoginActionFactoryFactory implements Factory {
  public final PopModule module;

  public final Provider contextProvider;

  public final Provider stringProvider;

  public final Provider configProvider;

  public PopModule_ProvideCheckLoginActionFactoryFactory(PopModule module,
      Provider contextProvider, Provider stringProvider,
      Provider configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CheckLoginActionFactory get() {
    // Every get call queries all three providers again, and a provider that yields the wrong type
    // fails with ClassCastException at these casts.
    return provideCheckLoginActionFactory(module, (Context) contextProvider.get(), (String) stringProvider.get(), (BuzzAdBenefitBaseConfig) configProvider.get());
  }

  public static PopModule_ProvideCheckLoginActionFactoryFactory create(PopModule module,
      Provider contextProvider, Provider stringProvider,
      Provider configProvider) {
    return new PopModule_ProvideCheckLoginActionFactoryFactory(module, contextProvider, stringProvider, configProvider);
  }

  public static CheckLoginActionFactory provideCheckLoginActionFactory(PopModule instance,
      Context context, String string, BuzzAdBenefitBaseConfig config) {
    // Callers that already hold plain values can use this static form and skip the providers.
    // Preconditions.checkNotNull throws NullPointerException if the module returns null.
    CheckLoginActionFactory factory = instance.provideCheckLoginActionFactory(context, string, config);
    Preconditions.checkNotNull(factory);
    return factory;
  }
}
