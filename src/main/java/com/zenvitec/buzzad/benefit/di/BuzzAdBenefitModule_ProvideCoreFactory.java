/*
 * Supplies the BuzzAdBenefitCore, which needs no inputs. create hands out one shared factory, and
 * every get asks the shared BuzzAdBenefitModule instance for the core, failing with
 * NullPointerException on null.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.internal.Factory;

public final class BuzzAdBenefitModule_ProvideCoreFactory implements Factory<BuzzAdBenefitCore> {
  @Override
  public BuzzAdBenefitCore get() {
    return provideCore();
  }

  public static BuzzAdBenefitModule_ProvideCoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzAdBenefitCore provideCore() {
    BuzzAdBenefitCore core = BuzzAdBenefitModule.INSTANCE.provideCore();
    Preconditions.checkNotNullFromProvides(core);
    return core;
  }

  /**
   * Initialised on the first call to create.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvideCoreFactory INSTANCE = new BuzzAdBenefitModule_ProvideCoreFactory();
  }
}
