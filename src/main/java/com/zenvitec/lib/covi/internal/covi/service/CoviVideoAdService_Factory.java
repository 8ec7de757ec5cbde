/*
 * Creates CoviVideoAdService objects from a VastAdRepository provider. get() reads the provider on
 * each call and builds a new service. newInstance lets a caller that already holds a repository
 * construct the service directly.
 */
package com.zenvitec.lib.covi.internal.covi.service;

import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoviVideoAdService_Factory implements Factory<CoviVideoAdService> {
  public final Provider<VastAdRepository> vastAdRepositoryProvider;

  public CoviVideoAdService_Factory(Provider<VastAdRepository> vastAdRepositoryProvider) {
    this.vastAdRepositoryProvider = vastAdRepositoryProvider;
  }

  @Override
  public CoviVideoAdService get() {
    // The service is not cached, so repeated get() calls return distinct services, which share a
    // repository only if the provider returns the same one.
    return newInstance(vastAdRepositoryProvider.get());
  }

  public static CoviVideoAdService_Factory create(
      Provider<VastAdRepository> vastAdRepositoryProvider) {
    return new CoviVideoAdService_Factory(vastAdRepositoryProvider);
  }

  public static CoviVideoAdService newInstance(VastAdRepository vastAdRepository) {
    return new CoviVideoAdService(vastAdRepository);
  }
}
