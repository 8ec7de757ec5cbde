/*
 * Dagger members injector that fills the two injectable fields of FeedBottomSheetActivity.
 * injectMembers takes one value from each provider and passes it to the matching static setter.
 * Each setter assigns the field directly, so those fields must stay visible to this package. The
 * static setters can also be called on their own to set a single field.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetActivity_MembersInjector implements MembersInjector<FeedBottomSheetActivity> {
  public final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public final Provider<AuthManager> authManagerProvider;

  public FeedBottomSheetActivity_MembersInjector(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<FeedBottomSheetActivity> create(
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new FeedBottomSheetActivity_MembersInjector(feedViewModelFactoryProvider, authManagerProvider);
  }

  @Override
  public void injectMembers(FeedBottomSheetActivity instance) {
    // Each provider's get() runs once per injection, in this order: view model factory first, then
    // auth manager. If the first get() throws, the auth manager is never set.
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  public static void injectFeedViewModelFactory(FeedBottomSheetActivity instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectAuthManager(FeedBottomSheetActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
