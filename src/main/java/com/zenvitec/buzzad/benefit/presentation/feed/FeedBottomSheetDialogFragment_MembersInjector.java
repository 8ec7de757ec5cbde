/*
 * Dagger members injector that fills three fields of FeedBottomSheetDialogFragment: the view model
 * factory, the feed game and the event tracker. injectMembers takes one value from each provider
 * and passes it to a static setter, which writes straight into the fragment's field. The
 * fragment's fields must therefore stay reachable from this package.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetDialogFragment_MembersInjector implements MembersInjector<FeedBottomSheetDialogFragment> {
  public final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public final Provider<SdkFeedGame> buzzRouletteProvider;

  public final Provider<FeedEventTracker> feedEventTrackerProvider;

  public FeedBottomSheetDialogFragment_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
  }

  public static MembersInjector<FeedBottomSheetDialogFragment> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedEventTracker> feedEventTrackerProvider) {
    return new FeedBottomSheetDialogFragment_MembersInjector(feedViewModelFactoryProvider, buzzRouletteProvider, feedEventTrackerProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetDialogFragment instance) {
    // Providers are queried in this fixed order, so any provider side effects happen in that
    // sequence. A provider that throws leaves the fields after it unset.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
    injectFeedEventTracker(instance, feedEventTrackerProvider.get());
  }

  public static void injectFeedViewModelFactory(FeedBottomSheetDialogFragment instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  /**
   * The value is stored as passed, with no null check, so a null from the provider leaves the
   * field null.
   */
  public static void injectBuzzRoulette(FeedBottomSheetDialogFragment instance, SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }

  public static void injectFeedEventTracker(FeedBottomSheetDialogFragment instance, FeedEventTracker feedEventTracker) {
    instance.feedEventTracker = feedEventTracker;
  }
}
