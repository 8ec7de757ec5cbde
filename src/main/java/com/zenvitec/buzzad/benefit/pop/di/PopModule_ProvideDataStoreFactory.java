package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import checks.NullChecks;

import factory.ValueFactory;
import provider.ValueProvider;

/**
 * Context and name are read from providers on each get(). DaggerPopComponent supplies the data
 * store name through stringProvider.
 */
public final class PopModule_ProvideDataStoreFactory implements ValueFactory {
  public final PopModule module;

  public final ValueProvider contextProvider;

  public final ValueProvider stringProvider;

  public PopModule_ProvideDataStoreFactory(PopModule module, ValueProvider contextProvider,
      ValueProvider stringProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DataStore get() {
    // Provider order matters: context first, name second. Swapping them fails the casts.
    return provideDataStore(module, (Context) contextProvider.get(), (String) stringProvider.get());
  }

  public static PopModule_ProvideDataStoreFactory create(PopModule module,
      ValueProvider contextProvider, ValueProvider stringProvider) {
    return new PopModule_ProvideDataStoreFactory(module, contextProvider, stringProvider);
  }

  public static DataStore provideDataStore(PopModule instance, Context context, String string) {
    DataStore store = instance.provideDataStore(context, string);
    // A null store from the module fails here.
    NullChecks.checkNotNull(store);
    return store;
  }
}
