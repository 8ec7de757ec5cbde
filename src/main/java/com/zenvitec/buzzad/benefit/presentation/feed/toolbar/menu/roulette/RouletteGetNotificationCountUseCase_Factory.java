/*
 * Dagger factory that builds a RouletteGetNotificationCountUseCase around an SdkFeedGame,
 * resolving the game from its provider inside get() and passing it through newInstance to the
 * constructor.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette;

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouletteGetNotificationCountUseCase_Factory implements Factory<RouletteGetNotificationCountUseCase> {
  public final Provider<SdkFeedGame> gameProvider;

  public RouletteGetNotificationCountUseCase_Factory(Provider<SdkFeedGame> gameProvider) {
    this.gameProvider = gameProvider;
  }

  @Override
  public RouletteGetNotificationCountUseCase get() {
    // Nothing is cached: every call constructs a new use case with whatever game the provider
    // returns at that moment.
    return newInstance(gameProvider.get());
  }

  public static RouletteGetNotificationCountUseCase_Factory create(
      Provider<SdkFeedGame> gameProvider) {
    return new RouletteGetNotificationCountUseCase_Factory(gameProvider);
  }

  public static RouletteGetNotificationCountUseCase newInstance(SdkFeedGame game) {
    return new RouletteGetNotificationCountUseCase(game);
  }
}
