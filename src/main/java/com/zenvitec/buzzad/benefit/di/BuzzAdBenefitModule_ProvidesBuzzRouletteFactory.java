/*
 * Supplies an SdkFeedGame with no inputs. Both get and the static providesBuzzRoulette ask the
 * shared BuzzAdBenefitModule instance, and a null result from it fails the Dagger not-null check.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.internal.Factory;

public final class BuzzAdBenefitModule_ProvidesBuzzRouletteFactory implements Factory<SdkFeedGame> {
  @Override
  public SdkFeedGame get() {
    return providesBuzzRoulette();
  }

  public static BuzzAdBenefitModule_ProvidesBuzzRouletteFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SdkFeedGame providesBuzzRoulette() {
    SdkFeedGame game = BuzzAdBenefitModule.INSTANCE.providesBuzzRoulette();
    Preconditions.checkNotNullFromProvides(game);
    return game;
  }

  /**
   * Holds the one stateless factory that create returns; it is created when create is first
   * called.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvidesBuzzRouletteFactory INSTANCE = new BuzzAdBenefitModule_ProvidesBuzzRouletteFactory();
  }
}
