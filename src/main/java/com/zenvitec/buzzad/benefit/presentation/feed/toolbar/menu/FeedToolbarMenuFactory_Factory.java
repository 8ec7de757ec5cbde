/*
 * Dagger factory for FeedToolbarMenuFactory, which is built from three notification count use
 * cases: roulette, settings and inquiry. get() resolves the three providers in that order and
 * hands them to newInstance, which calls the constructor in the same order.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedToolbarMenuFactory_Factory implements Factory<FeedToolbarMenuFactory> {
  public final Provider<RouletteGetNotificationCountUseCase> rouletteCountUseCaseProvider;

  public final Provider<SettingsGetNotificationCountUseCase> settingsCountUseCaseProvider;

  public final Provider<InquiryGetNotificationCountUseCase> inquiryCountUseCaseProvider;

  /**
   * Holds the three providers without resolving them; nothing is looked up until get() runs, so a
   * provider that cannot supply a value fails there rather than here.
   */
  public FeedToolbarMenuFactory_Factory(
      Provider<RouletteGetNotificationCountUseCase> rouletteCountUseCaseProvider,
      Provider<SettingsGetNotificationCountUseCase> settingsCountUseCaseProvider,
      Provider<InquiryGetNotificationCountUseCase> inquiryCountUseCaseProvider) {
    this.rouletteCountUseCaseProvider = rouletteCountUseCaseProvider;
    this.settingsCountUseCaseProvider = settingsCountUseCaseProvider;
    this.inquiryCountUseCaseProvider = inquiryCountUseCaseProvider;
  }

  @Override
  public FeedToolbarMenuFactory get() {
    // The providers are consulted on every call and each call constructs a new
    // FeedToolbarMenuFactory, so this class caches no instance.
    return newInstance(rouletteCountUseCaseProvider.get(), settingsCountUseCaseProvider.get(), inquiryCountUseCaseProvider.get());
  }

  public static FeedToolbarMenuFactory_Factory create(
      Provider<RouletteGetNotificationCountUseCase> rouletteCountUseCaseProvider,
      Provider<SettingsGetNotificationCountUseCase> settingsCountUseCaseProvider,
      Provider<InquiryGetNotificationCountUseCase> inquiryCountUseCaseProvider) {
    return new FeedToolbarMenuFactory_Factory(rouletteCountUseCaseProvider, settingsCountUseCaseProvider, inquiryCountUseCaseProvider);
  }

  /**
   * The parameters are all distinct types, so the compiler rejects reordered arguments; use this
   * when the use cases are already at hand.
   */
  public static FeedToolbarMenuFactory newInstance(
      RouletteGetNotificationCountUseCase rouletteGetNotificationCountUseCase,
      SettingsGetNotificationCountUseCase settingsGetNotificationCountUseCase,
      InquiryGetNotificationCountUseCase inquiryGetNotificationCountUseCase) {
    return new FeedToolbarMenuFactory(rouletteGetNotificationCountUseCase, settingsGetNotificationCountUseCase, inquiryGetNotificationCountUseCase);
  }
}
