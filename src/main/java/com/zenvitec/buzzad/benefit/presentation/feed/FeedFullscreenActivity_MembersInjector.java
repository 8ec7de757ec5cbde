/*
 * Static setters, one per injected field, each assigning a ready dependency straight into the
 * activity; the private constructor rules out instances. They only assign, so the fields stay null
 * until the injector has run, and the activity must not read them before that.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

/**
 * Sets the injected fields of a FeedFullscreenActivity (DaggerFeedComponent calls these).
 */
public final class FeedFullscreenActivity_MembersInjector {
  private FeedFullscreenActivity_MembersInjector() {
  }

  /**
   * The fields are written directly from this class, so in FeedFullscreenActivity they must stay
   * non-private.
   */
  public static void injectFeedViewModelFactory(FeedFullscreenActivity instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectAuthManager(FeedFullscreenActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectBuzzRoulette(FeedFullscreenActivity instance, SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }

  public static void injectToolbarMenuFactory(FeedFullscreenActivity instance,
      FeedToolbarMenuFactory toolbarMenuFactory) {
    instance.toolbarMenuFactory = toolbarMenuFactory;
  }

  public static void injectFeedEventTracker(FeedFullscreenActivity instance,
      FeedEventTracker feedEventTracker) {
    instance.feedEventTracker = feedEventTracker;
  }
}
