package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette;

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import tf.b_2;

import th.a_2;

/**
 * Builds a RouletteGetNotificationCountUseCase around the SdkFeedGame taken from gameProvider.
 */
public final class RouletteGetNotificationCountUseCase_Factory implements b_2<RouletteGetNotificationCountUseCase> {
  public final a_2<SdkFeedGame> gameProvider;

  public RouletteGetNotificationCountUseCase_Factory(a_2<SdkFeedGame> gameProvider) {
    this.gameProvider = gameProvider;
  }

  @Override
  public RouletteGetNotificationCountUseCase get() {
    return newInstance(gameProvider.get());
  }

  public static RouletteGetNotificationCountUseCase_Factory create(
      a_2<SdkFeedGame> gameProvider) {
    return new RouletteGetNotificationCountUseCase_Factory(gameProvider);
  }

  public static RouletteGetNotificationCountUseCase newInstance(SdkFeedGame game) {
    return new RouletteGetNotificationCountUseCase(game);
  }
}
