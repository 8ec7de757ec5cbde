/*
 * Creates CoviVideoViewService objects from a VastAdRepository provider, in the same way as the
 * ad-service factory. The two services can therefore be built around the same repository type.
 */
package com.zenvitec.lib.covi.internal.covi.service;

import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoviVideoViewService_Factory implements Factory<CoviVideoViewService> {
  public final Provider<VastAdRepository> vastAdRepositoryProvider;

  public CoviVideoViewService_Factory(Provider<VastAdRepository> vastAdRepositoryProvider) {
    this.vastAdRepositoryProvider = vastAdRepositoryProvider;
  }

  @Override
  public CoviVideoViewService get() {
    // Each call pulls a repository from the provider and builds a new service. Nothing is kept
    // between calls, so any reuse comes from the provider's own scoping.
    return newInstance(vastAdRepositoryProvider.get());
  }

  public static CoviVideoViewService_Factory create(
      Provider<VastAdRepository> vastAdRepositoryProvider) {
    return new CoviVideoViewService_Factory(vastAdRepositoryProvider);
  }

  public static CoviVideoViewService newInstance(VastAdRepository vastAdRepository) {
    return new CoviVideoViewService(vastAdRepository);
  }
}
