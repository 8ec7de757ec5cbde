/*
 * Supplies SharedPreferences from a Context and a name string, both resolved from providers on
 * each get(). They are passed to the base module's provideSharedPreferences, and a null result is
 * rejected before Dagger uses it.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final Provider<Context> contextProvider;

  /**
   * The name binding decides which preferences the module method is asked for, so changing that
   * String binding changes the stored data that gets read.
   */
  public final Provider<String> nameProvider;

  public BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context is resolved before the name, matching provideSharedPreferences' parameter order.
    return provideSharedPreferences(contextProvider.get(), nameProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(contextProvider, nameProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context, String name) {
    SharedPreferences preferences = BuzzAdBenefitBaseModule.INSTANCE.provideSharedPreferences(context, name);
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
