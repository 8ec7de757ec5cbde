/*
 * Copies FeedFragment's injected dependencies out of eight providers. injectMembers calls each
 * provider once, in a fixed order, and hands the value to a static setter. Seven setters assign a
 * fragment field. The app id setter fetches its value but stores nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
   public final Provider appIdProvider;
   public final Provider authManagerProvider;
   public final Provider eventTrackerProvider;
   public final Provider feedGameProvider;
   public final Provider getExternalProfileUseCaseProvider;
   public final Provider optInAndShowCommandProvider;
   public final Provider privacyPolicyManagerProvider;
   public final Provider viewModelFactoryProvider;

   /**
    * The parameter order here differs from the field declaration order. Callers must pass
    * providers in this order, and create uses the same order.
    */
   public FeedFragment_MembersInjector(Provider privacyPolicyManagerProvider, Provider appIdProvider, Provider optInAndShowCommandProvider, Provider eventTrackerProvider, Provider viewModelFactoryProvider, Provider feedGameProvider, Provider getExternalProfileUseCaseProvider, Provider authManagerProvider) {
      this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
      this.appIdProvider = appIdProvider;
      this.optInAndShowCommandProvider = optInAndShowCommandProvider;
      this.eventTrackerProvider = eventTrackerProvider;
      this.viewModelFactoryProvider = viewModelFactoryProvider;
      this.feedGameProvider = feedGameProvider;
      this.getExternalProfileUseCaseProvider = getExternalProfileUseCaseProvider;
      this.authManagerProvider = authManagerProvider;
   }

   /**
    * Static factory with exactly the constructor's parameter order.
    */
   public static MembersInjector create(Provider privacyPolicyManagerProvider, Provider appIdProvider, Provider optInAndShowCommandProvider, Provider eventTrackerProvider, Provider viewModelFactoryProvider, Provider feedGameProvider, Provider getExternalProfileUseCaseProvider, Provider authManagerProvider) {
      return new FeedFragment_MembersInjector(privacyPolicyManagerProvider, appIdProvider, optInAndShowCommandProvider, eventTrackerProvider, viewModelFactoryProvider, feedGameProvider, getExternalProfileUseCaseProvider, authManagerProvider);
   }

   /**
    * The appIdProvider is still queried on every injectMembers call even though its value is
    * dropped.
    */
   @AppId
   public static void injectAppId(FeedFragment instance, String appId) {
      // The fragment does not keep the app id.
   }

   public static void injectAuthManager(FeedFragment instance, AuthManager authManager) {
      instance.authManager = authManager;
   }

   /**
    * Despite its name, this sets the fragment's feedGame field.
    */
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
    * The providers are raw types, so each value is cast here. A provider that returns the wrong
    * type throws ClassCastException at that point.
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
