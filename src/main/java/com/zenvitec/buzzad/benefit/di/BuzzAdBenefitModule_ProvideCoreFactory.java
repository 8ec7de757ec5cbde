package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import holders.CoreFactoryHolder;
import tf.b_2;

public final class BuzzAdBenefitModule_ProvideCoreFactory implements b_2<BuzzAdBenefitCore> {
  @Override
  public BuzzAdBenefitCore get() {
    return provideCore();
  }

  /**
   * There are no providers, so create() returns the holder's INSTANCE. provideCore() can also be
   * called directly.
   */
  public static BuzzAdBenefitModule_ProvideCoreFactory create() {
    return CoreFactoryHolder.INSTANCE;
  }

  public static BuzzAdBenefitCore provideCore() {
    BuzzAdBenefitCore core = BuzzAdBenefitModule.INSTANCE.provideCore();
    fa.a_2.q(core);
    return core;
  }
}
