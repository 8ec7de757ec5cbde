/*
 * Supplies a DataStore from an Android Context and a string. get reads the context provider, then
 * the string provider, and passes both to the static provideDataStore. That method asks the shared
 * BuzzAdBenefitModule instance for the store and checks that it is not null.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final Provider<Context> contextProvider;

  /**
   * Whatever string this provider yields goes unchanged to the module's provideDataStore as its
   * second argument.
   */
  public final Provider<String> stringProvider;

  public BuzzAdBenefitModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider) {
    return new BuzzAdBenefitModule_ProvideDataStoreFactory(contextProvider, stringProvider);
  }

  public static DataStore provideDataStore(Context context, String string) {
    DataStore store = BuzzAdBenefitModule.INSTANCE.provideDataStore(context, string);
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }
}
