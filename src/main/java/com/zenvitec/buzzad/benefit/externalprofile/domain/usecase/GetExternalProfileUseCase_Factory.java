/*
 * Supplies GetExternalProfileUseCase through Dagger's Factory interface. get() fetches an
 * ExternalProfileRepository from the held Provider and passes it to newInstance, which calls the
 * constructor. create wraps a Provider in a new factory, and newInstance builds the use case from
 * a repository directly.
 */
package com.zenvitec.buzzad.benefit.externalprofile.domain.usecase;

import com.zenvitec.buzzad.benefit.externalprofile.domain.repository.ExternalProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetExternalProfileUseCase_Factory implements Factory<GetExternalProfileUseCase> {
  public final Provider externalProfileRepositoryProvider;

  public GetExternalProfileUseCase_Factory(
      Provider externalProfileRepositoryProvider) {
    this.externalProfileRepositoryProvider = externalProfileRepositoryProvider;
  }

  @Override
  public GetExternalProfileUseCase get() {
    // The raw Provider's result is cast; a non-repository value throws ClassCastException. Every
    // get() yields a new use case.
    return newInstance((ExternalProfileRepository) externalProfileRepositoryProvider.get());
  }

  public static GetExternalProfileUseCase_Factory create(
      Provider externalProfileRepositoryProvider) {
    return new GetExternalProfileUseCase_Factory(externalProfileRepositoryProvider);
  }

  public static GetExternalProfileUseCase newInstance(
      ExternalProfileRepository externalProfileRepository) {
    return new GetExternalProfileUseCase(externalProfileRepository);
  }
}
