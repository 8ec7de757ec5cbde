/*
 * Dagger members injector that sets the feedNavigator field on a SettingsFragment, resolving the
 * navigator from its provider on each injectMembers call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.settings;

import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator;

import dagger.MembersInjector;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  public final javax.inject.Provider<FeedNavigator> feedNavigatorProvider;

  public SettingsFragment_MembersInjector(javax.inject.Provider<FeedNavigator> feedNavigatorProvider) {
    this.feedNavigatorProvider = feedNavigatorProvider;
  }

  public static dagger.MembersInjector<SettingsFragment> create(
      javax.inject.Provider<FeedNavigator> feedNavigatorProvider) {
    return new SettingsFragment_MembersInjector(feedNavigatorProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectFeedNavigator(instance, feedNavigatorProvider.get());
  }

  public static void injectFeedNavigator(SettingsFragment instance, FeedNavigator feedNavigator) {
    // Direct field assignment, so the field must be visible to this package; any earlier value is
    // overwritten, and the fragment holds no navigator until this runs.
    instance.feedNavigator = feedNavigator;
  }
}
