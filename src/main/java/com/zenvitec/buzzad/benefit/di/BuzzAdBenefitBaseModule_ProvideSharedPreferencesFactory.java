package com.zenvitec.buzzad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's SharedPreferences for a context and a name string.
 */
public final class BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory implements b_2<SharedPreferences> {
  public final a_2<Context> contextProvider;

  public final a_2<String> nameProvider;

  public BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(
      a_2<Context> contextProvider, a_2<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get(), nameProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory create(
      a_2<Context> contextProvider, a_2<String> nameProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory(contextProvider, nameProvider);
  }

  /**
   * Context and name pass through unchanged, and each call asks the module again. Which
   * preferences come back for a given name is up to the module.
   */
  public static SharedPreferences provideSharedPreferences(Context context, String name) {
    SharedPreferences preferences = BuzzAdBenefitBaseModule.INSTANCE.provideSharedPreferences(context, name);
    fa.a_2.q(preferences);
    return preferences;
  }
}
