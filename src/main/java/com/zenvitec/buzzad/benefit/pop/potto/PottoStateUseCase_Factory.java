/*
 * Dagger factory that builds a state use case from a data store. Each get() asks the store
 * provider again and returns a new instance, with no caching here.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoStateUseCase_Factory implements Factory<PottoStateUseCase> {
  public final Provider<DataStore> storeProvider;

  public PottoStateUseCase_Factory(Provider<DataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public PottoStateUseCase get() {
    return newInstance(storeProvider.get());
  }

  public static PottoStateUseCase_Factory create(Provider<DataStore> storeProvider) {
    return new PottoStateUseCase_Factory(storeProvider);
  }

  /**
   * Builds directly from the given store, bypassing the provider.
   */
  public static PottoStateUseCase newInstance(DataStore store) {
    return new PottoStateUseCase(store);
  }
}
