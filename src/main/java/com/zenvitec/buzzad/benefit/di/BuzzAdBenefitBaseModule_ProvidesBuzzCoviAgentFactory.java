/*
 * Supplies a BuzzCoviAgent with no inputs. Both get and the static providesBuzzCoviAgent ask the
 * shared BuzzAdBenefitBaseModule instance, and a null from it fails the Dagger not-null check.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent;

import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory implements Factory<BuzzCoviAgent> {
  @Override
  public BuzzCoviAgent get() {
    return providesBuzzCoviAgent();
  }

  public static BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzCoviAgent providesBuzzCoviAgent() {
    BuzzCoviAgent agent = BuzzAdBenefitBaseModule.INSTANCE.providesBuzzCoviAgent();
    Preconditions.checkNotNullFromProvides(agent);
    return agent;
  }

  /**
   * This holder class is initialised on first access, so create returns one shared stateless
   * factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory();
  }
}
