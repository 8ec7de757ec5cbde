package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's DataStore for a context and a name string.
 */
public final class BuzzAdBenefitBaseModule_ProvideDataStoreFactory implements b_2<DataStore> {
  public final a_2<Context> contextProvider;

  public final a_2<String> nameProvider;

  public BuzzAdBenefitBaseModule_ProvideDataStoreFactory(a_2<Context> contextProvider,
      a_2<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore(contextProvider.get(), nameProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideDataStoreFactory create(
      a_2<Context> contextProvider, a_2<String> nameProvider) {
    return new BuzzAdBenefitBaseModule_ProvideDataStoreFactory(contextProvider, nameProvider);
  }

  /**
   * Context and name pass through unchanged, and each call asks the module again instead of
   * reusing an earlier store.
   */
  public static DataStore provideDataStore(Context context, String name) {
    DataStore store = BuzzAdBenefitBaseModule.INSTANCE.provideDataStore(context, name);
    fa.a_2.q(store);
    return store;
  }
}
