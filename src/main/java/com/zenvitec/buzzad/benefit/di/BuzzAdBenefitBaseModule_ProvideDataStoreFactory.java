/*
 * Supplies a DataStore from a Context and a name string, both resolved from providers on each
 * get() and passed to the base module's provideDataStore. The name binding decides which store is
 * opened. The store is null-checked before it reaches Dagger.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final Provider<Context> contextProvider;

  public final Provider<String> nameProvider;

  public BuzzAdBenefitBaseModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public DataStore get() {
    // The context is resolved before the name, in the same order as provideDataStore's parameters.
    return provideDataStore(contextProvider.get(), nameProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new BuzzAdBenefitBaseModule_ProvideDataStoreFactory(contextProvider, nameProvider);
  }

  public static DataStore provideDataStore(Context context, String name) {
    DataStore store = BuzzAdBenefitBaseModule.INSTANCE.provideDataStore(context, name);
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }
}
