package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase;

import tf.b_2;

import th.a_2;

/**
 * Builds a FeedToolbarMenuFactory from the roulette, settings and inquiry notification-count use
 * cases.
 */
public final class FeedToolbarMenuFactory_Factory implements b_2<FeedToolbarMenuFactory> {
  public final a_2<RouletteGetNotificationCountUseCase> rouletteCountUseCaseProvider;

  public final a_2<SettingsGetNotificationCountUseCase> settingsCountUseCaseProvider;

  public final a_2<InquiryGetNotificationCountUseCase> inquiryCountUseCaseProvider;

  public FeedToolbarMenuFactory_Factory(
      a_2<RouletteGetNotificationCountUseCase> rouletteCountUseCaseProvider,
      a_2<SettingsGetNotificationCountUseCase> settingsCountUseCaseProvider,
      a_2<InquiryGetNotificationCountUseCase> inquiryCountUseCaseProvider) {
    this.rouletteCountUseCaseProvider = rouletteCountUseCaseProvider;
    this.settingsCountUseCaseProvider = settingsCountUseCaseProvider;
    this.inquiryCountUseCaseProvider = inquiryCountUseCaseProvider;
  }

  @Override
  public FeedToolbarMenuFactory get() {
    return newInstance(rouletteCountUseCaseProvider.get(), settingsCountUseCaseProvider.get(), inquiryCountUseCaseProvider.get());
  }

  public static FeedToolbarMenuFactory_Factory create(
      a_2<RouletteGetNotificationCountUseCase> rouletteCountUseCaseProvider,
      a_2<SettingsGetNotificationCountUseCase> settingsCountUseCaseProvider,
      a_2<InquiryGetNotificationCountUseCase> inquiryCountUseCaseProvider) {
    return new FeedToolbarMenuFactory_Factory(rouletteCountUseCaseProvider, settingsCountUseCaseProvider, inquiryCountUseCaseProvider);
  }

  /**
   * Parameter order must match the FeedToolbarMenuFactory constructor: roulette, then settings,
   * then inquiry. The settings use case is imported from the inquiry package.
   */
  public static FeedToolbarMenuFactory newInstance(
      RouletteGetNotificationCountUseCase rouletteGetNotificationCountUseCase,
      SettingsGetNotificationCountUseCase settingsGetNotificationCountUseCase,
      InquiryGetNotificationCountUseCase inquiryGetNotificationCountUseCase) {
    return new FeedToolbarMenuFactory(rouletteGetNotificationCountUseCase, settingsGetNotificationCountUseCase, inquiryGetNotificationCountUseCase);
  }
}
