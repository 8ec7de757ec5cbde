package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import injectors.TargetInjector;

import providers.InstanceProvider;

/**
 * Fills FeedFragment's injected fields from eight providers. FeedFragment.init reads eventTracker
 * and viewModelFactory right after this runs.
 */
public final class FeedFragment_MembersInjector implements TargetInjector<FeedFragment> {
   public final InstanceProvider appIdProvider;
   public final InstanceProvider authManagerProvider;
   public final InstanceProvider eventTrackerProvider;
   public final InstanceProvider feedGameProvider;
   public final InstanceProvider getExternalProfileUseCaseProvider;
   public final InstanceProvider optInAndShowCommandProvider;
   public final InstanceProvider privacyPolicyManagerProvider;
   public final InstanceProvider viewModelFactoryProvider;

   /**
    * Arguments are positional, in the same order create takes: privacy policy manager, app id,
    * opt-in command, event tracker, view model factory, feed game, external profile use case, auth
    * manager.
    */
   public FeedFragment_MembersInjector(InstanceProvider provider, InstanceProvider provider2, InstanceProvider provider3, InstanceProvider provider4, InstanceProvider provider5, InstanceProvider provider6, InstanceProvider provider7, InstanceProvider provider8) {
      this.privacyPolicyManagerProvider = provider;
      this.appIdProvider = provider2;
      this.optInAndShowCommandProvider = provider3;
      this.eventTrackerProvider = provider4;
      this.viewModelFactoryProvider = provider5;
      this.feedGameProvider = provider6;
      this.getExternalProfileUseCaseProvider = provider7;
      this.authManagerProvider = provider8;
   }

   public static TargetInjector create(InstanceProvider privacyPolicyManagerProvider, InstanceProvider appIdProvider, InstanceProvider optInAndShowCommandProvider, InstanceProvider eventTrackerProvider, InstanceProvider viewModelFactoryProvider, InstanceProvider feedGameProvider, InstanceProvider getExternalProfileUseCaseProvider, InstanceProvider authManagerProvider) {
      return new FeedFragment_MembersInjector(privacyPolicyManagerProvider, appIdProvider, optInAndShowCommandProvider, eventTrackerProvider, viewModelFactoryProvider, feedGameProvider, getExternalProfileUseCaseProvider, authManagerProvider);
   }

   @AppId
   public static void injectAppId(FeedFragment instance, String appId) {
      // The fragment does not keep the app id.
   }

   public static void injectAuthManager(FeedFragment instance, AuthManager authManager) {
      instance.authManager = authManager;
   }

   public static void injectBuzzRoulette(FeedFragment instance, SdkFeedGame feedGame) {
      instance.feedGame = feedGame;
   }

   public static void injectEventTracker(FeedFragment instance, FeedEventTracker eventTracker) {
      instance.eventTracker = eventTracker;
   }

   public static void injectFeedViewModelFactory(FeedFragment instance, FeedViewModelFactory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }

   public static void injectGetExternalProfileUseCase(FeedFragment instance, GetExternalProfileUseCase getExternalProfileUseCase) {
      instance.getExternalProfileUseCase = getExternalProfileUseCase;
   }

   public static void injectOptInAndShowPopCommand(FeedFragment instance, OptInAndShowCommand optInAndShowCommand) {
      instance.optInAndShowCommand = optInAndShowCommand;
   }

   public static void injectPrivacyPolicyManager(FeedFragment instance, PrivacyPolicyManager privacyPolicyManager) {
      instance.privacyPolicyManager = privacyPolicyManager;
   }

   /**
    * Every provider is asked for a value on each injection, including the app id that is then
    * dropped. The casts are unchecked, so a provider of the wrong type fails here with
    * ClassCastException.
    */
   public void injectMembers(FeedFragment instance) {
      injectPrivacyPolicyManager(instance, (PrivacyPolicyManager)this.privacyPolicyManagerProvider.get());
      injectAppId(instance, (String)this.appIdProvider.get());
      injectOptInAndShowPopCommand(instance, (OptInAndShowCommand)this.optInAndShowCommandProvider.get());
      injectEventTracker(instance, (FeedEventTracker)this.eventTrackerProvider.get());
      injectFeedViewModelFactory(instance, (FeedViewModelFactory)this.viewModelFactoryProvider.get());
      injectBuzzRoulette(instance, (SdkFeedGame)this.feedGameProvider.get());
      injectGetExternalProfileUseCase(instance, (GetExternalProfileUseCase)this.getExternalProfileUseCaseProvider.get());
      injectAuthManager(instance, (AuthManager)this.authManagerProvider.get());
   }
}
