package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's BuzzAdSessionRepository, built from the provided BuzzAdBenefitCore.
 */
public final class BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory implements b_2<BuzzAdSessionRepository> {
  public final a_2<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(
      a_2<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public BuzzAdSessionRepository get() {
    return provideBuzzAdSessionRepository(coreProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory create(
      a_2<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory(coreProvider);
  }

  /**
   * Every call goes back to the module with the given core. Whether the same repository comes back
   * is up to the module.
   */
  public static BuzzAdSessionRepository provideBuzzAdSessionRepository(BuzzAdBenefitCore core) {
    BuzzAdSessionRepository repository = BuzzAdBenefitBaseModule.INSTANCE.provideBuzzAdSessionRepository(core);
    fa.a_2.q(repository);
    return repository;
  }
}
