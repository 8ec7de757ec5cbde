/*
 * Resolves a BuzzAdBenefitCore from its provider on every get() and passes it to the base module's
 * provideBuzzAdSessionRepository. The repository the module returns is null-checked before Dagger
 * receives it. Whether callers share one repository depends on the module method and the binding's
 * scope, not on this class.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory implements Factory<BuzzAdSessionRepository> {
  public final Provider<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(
      Provider<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public BuzzAdSessionRepository get() {
    return provideBuzzAdSessionRepository(coreProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory create(
      Provider<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(coreProvider);
  }

  public static BuzzAdSessionRepository provideBuzzAdSessionRepository(BuzzAdBenefitCore core) {
    BuzzAdSessionRepository repository = BuzzAdBenefitBaseModule.INSTANCE.provideBuzzAdSessionRepository(core);
    // A null from the module triggers a NullPointerException here instead of handing null to
    // whoever injects the repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
