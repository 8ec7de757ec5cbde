package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import holders.RouletteFactoryHolder;
import tf.b_2;

public final class BuzzAdBenefitModule_ProvidesBuzzRouletteFactory implements b_2<SdkFeedGame> {
  @Override
  public SdkFeedGame get() {
    return providesBuzzRoulette();
  }

  /**
   * Returns an SdkFeedGame despite the roulette name. create() returns the holder's INSTANCE
   * rather than a new factory.
   */
  public static BuzzAdBenefitModule_ProvidesBuzzRouletteFactory create() {
    return RouletteFactoryHolder.INSTANCE;
  }

  public static SdkFeedGame providesBuzzRoulette() {
    SdkFeedGame game = BuzzAdBenefitModule.INSTANCE.providesBuzzRoulette();
    fa.a_2.q(game);
    return game;
  }
}
