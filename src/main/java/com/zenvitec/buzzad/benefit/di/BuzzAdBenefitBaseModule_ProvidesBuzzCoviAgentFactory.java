package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent;

import holders.BuzzCoviAgentFactoryHolder;
import tf.b_2;

public final class BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory implements b_2<BuzzCoviAgent> {
  @Override
  public BuzzCoviAgent get() {
    return providesBuzzCoviAgent();
  }

  /**
   * This factory needs no inputs, so create() hands back the holder's INSTANCE field instead of
   * building a new factory.
   */
  public static BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory create() {
    return BuzzCoviAgentFactoryHolder.INSTANCE;
  }

  public static BuzzCoviAgent providesBuzzCoviAgent() {
    BuzzCoviAgent agent = BuzzAdBenefitBaseModule.INSTANCE.providesBuzzCoviAgent();
    fa.a_2.q(agent);
    return agent;
  }
}
