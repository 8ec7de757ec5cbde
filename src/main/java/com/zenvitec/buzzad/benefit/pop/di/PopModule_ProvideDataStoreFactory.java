/*
 * Obtains a DataStore from the module for a context and a name. DaggerPopComponent calls the
 * static method in createDataStore and uses the provider form, wired to its context and name
 * holders, for the PottoStateUseCase factory.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PopModule_ProvideDataStoreFactory implements Factory {
  public final PopModule module;

  public final Provider contextProvider;

  public final Provider stringProvider;

  public PopModule_ProvideDataStoreFactory(PopModule module, Provider contextProvider,
      Provider stringProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DataStore get() {
    // Both providers are read on each get, so nothing is cached at this level.
    return provideDataStore(module, (Context) contextProvider.get(), (String) stringProvider.get());
  }

  public static PopModule_ProvideDataStoreFactory create(PopModule module,
      Provider contextProvider, Provider stringProvider) {
    return new PopModule_ProvideDataStoreFactory(module, contextProvider, stringProvider);
  }

  public static DataStore provideDataStore(PopModule instance, Context context, String string) {
    // A null store from the module is rejected with NullPointerException.
    DataStore store = instance.provideDataStore(context, string);
    Preconditions.checkNotNull(store);
    return store;
  }
}
