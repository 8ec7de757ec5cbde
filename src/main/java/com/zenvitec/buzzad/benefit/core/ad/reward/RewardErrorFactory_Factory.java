/*
 * Provides RewardErrorFactory for dependency injection. The factory has no dependencies, so get(),
 * create() and newInstance() take no arguments.
 */
package com.zenvitec.buzzad.benefit.core.ad.reward;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for RewardErrorFactory: a new instance from the providers on each get().
 */
public final class RewardErrorFactory_Factory implements Factory<RewardErrorFactory> {

  public RewardErrorFactory_Factory() {
  }

  @Override
  public RewardErrorFactory get() {
    // A new RewardErrorFactory on every call.
    return newInstance();
  }

  public static RewardErrorFactory_Factory create() {
    return new RewardErrorFactory_Factory();
  }

  public static RewardErrorFactory newInstance() {
    return new RewardErrorFactory();
  }
}
