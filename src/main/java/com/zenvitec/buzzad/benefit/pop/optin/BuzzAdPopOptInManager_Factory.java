/*
 * Dagger factory that builds a BuzzAdPopOptInManager from the DataStore its provider supplies.
 */
package com.zenvitec.buzzad.benefit.pop.optin;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdPopOptInManager_Factory implements Factory<BuzzAdPopOptInManager> {
  public final Provider<DataStore> provider;

  public BuzzAdPopOptInManager_Factory(Provider<DataStore> provider) {
    this.provider = provider;
  }

  @Override
  public BuzzAdPopOptInManager get() {
    // provider.get() is called on every request, and nothing is cached here, so each call builds a
    // new manager.
    return newInstance(provider.get());
  }

  public static BuzzAdPopOptInManager_Factory create(Provider<DataStore> provider) {
    return new BuzzAdPopOptInManager_Factory(provider);
  }

  /**
   * Builds the manager directly from a DataStore, without going through a provider.
   */
  public static BuzzAdPopOptInManager newInstance(DataStore store) {
    return new BuzzAdPopOptInManager(store);
  }
}
