package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import tf.b_2;
import th.a_2;

/**
 * Builds a DataStore from a Context and a String. The String goes to the module as-is, so
 * BuzzAdBenefitModule.provideDataStore decides what it means.
 */
public final class BuzzAdBenefitModule_ProvideDataStoreFactory implements b_2<DataStore> {
  public final a_2<Context> contextProvider;

  public final a_2<String> stringProvider;

  public BuzzAdBenefitModule_ProvideDataStoreFactory(a_2<Context> contextProvider,
      a_2<String> stringProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DataStore get() {
    // The Context is requested before the String, matching the parameter order. Nothing is cached
    // between calls.
    return provideDataStore(contextProvider.get(), stringProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideDataStoreFactory create(
      a_2<Context> contextProvider, a_2<String> stringProvider) {
    return new BuzzAdBenefitModule_ProvideDataStoreFactory(contextProvider, stringProvider);
  }

  public static DataStore provideDataStore(Context context, String string) {
    DataStore store = BuzzAdBenefitModule.INSTANCE.provideDataStore(context, string);
    fa.a_2.q(store);
    return store;
  }
}
