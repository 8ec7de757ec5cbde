/*
 * Dagger members injector that fills four fields of FeedBottomSheetFeedFragment: view model
 * factory, event tracker, toolbar menu factory and feed game. injectMembers draws one value from
 * each provider and passes it to a static setter that assigns the field directly. The setters are
 * public and static, so a single field can be set without the rest.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetFeedFragment_MembersInjector implements MembersInjector<FeedBottomSheetFeedFragment> {
  public final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public final Provider<FeedEventTracker> feedEventTrackerProvider;

  public final Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider;

  public final Provider<SdkFeedGame> buzzRouletteProvider;

  /**
   * create forwards its four providers in this same order. Reordering the parameters without
   * updating create would swap providers of different types only if the types matched, so the
   * compiler catches most mistakes.
   */
  public FeedBottomSheetFeedFragment_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider,
      Provider<SdkFeedGame> buzzRouletteProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
    this.toolbarMenuFactoryProvider = toolbarMenuFactoryProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
  }

  public static MembersInjector<FeedBottomSheetFeedFragment> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider,
      Provider<SdkFeedGame> buzzRouletteProvider) {
    return new FeedBottomSheetFeedFragment_MembersInjector(feedViewModelFactoryProvider, feedEventTrackerProvider, toolbarMenuFactoryProvider, buzzRouletteProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetFeedFragment instance) {
    // Each provider is called once per injection, top to bottom. If one throws, the fields after
    // it keep their previous values.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectFeedEventTracker(instance, feedEventTrackerProvider.get());
    injectToolbarMenuFactory(instance, toolbarMenuFactoryProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
  }

  public static void injectFeedViewModelFactory(FeedBottomSheetFeedFragment instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectFeedEventTracker(FeedBottomSheetFeedFragment instance, FeedEventTracker feedEventTracker) {
    instance.feedEventTracker = feedEventTracker;
  }

  /**
   * Plain assignment with no null check; a null factory is stored as is.
   */
  public static void injectToolbarMenuFactory(FeedBottomSheetFeedFragment instance,
      FeedToolbarMenuFactory toolbarMenuFactory) {
    instance.toolbarMenuFactory = toolbarMenuFactory;
  }

  public static void injectBuzzRoulette(FeedBottomSheetFeedFragment instance, SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }
}
