/*
 * Supplies VersionContext to Dagger from a DataStore provider, building a fresh instance on each
 * get().
 */
package com.zenvitec.buzzad.benefit.core;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VersionContext: a new instance from the providers on each get().
 */
public final class VersionContext_Factory implements Factory<VersionContext> {
  private final Provider<? extends DataStore> dataStoreProvider;

  public VersionContext_Factory(Provider<? extends DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public VersionContext get() {
    // Each new VersionContext reads the stored version code in its constructor, so an instance
    // made after save() sees the current code as the previous one.
    return newInstance(dataStoreProvider.get());
  }

  public static VersionContext_Factory create(Provider<? extends DataStore> dataStoreProvider) {
    return new VersionContext_Factory(dataStoreProvider);
  }

  public static VersionContext newInstance(DataStore dataStore) {
    return new VersionContext(dataStore);
  }
}
