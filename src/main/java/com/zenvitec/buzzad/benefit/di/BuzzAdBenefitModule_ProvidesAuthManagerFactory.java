package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import tf.b_2;
import th.a_2;

/**
 * The AuthManager comes from a BuzzAdBenefitCore. Each get() reads the core provider again, so
 * whether callers share one manager depends on the module and the provider.
 */
public final class BuzzAdBenefitModule_ProvidesAuthManagerFactory implements b_2<AuthManager> {
  public final a_2<BuzzAdBenefitCore> coreProvider;

  public BuzzAdBenefitModule_ProvidesAuthManagerFactory(a_2<BuzzAdBenefitCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AuthManager get() {
    return providesAuthManager(coreProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesAuthManagerFactory create(
      a_2<BuzzAdBenefitCore> coreProvider) {
    return new BuzzAdBenefitModule_ProvidesAuthManagerFactory(coreProvider);
  }

  public static AuthManager providesAuthManager(BuzzAdBenefitCore core) {
    AuthManager manager = BuzzAdBenefitModule.INSTANCE.providesAuthManager(core);
    // The manager passes through fa.a_2.q before it is returned.
    fa.a_2.q(manager);
    return manager;
  }
}
