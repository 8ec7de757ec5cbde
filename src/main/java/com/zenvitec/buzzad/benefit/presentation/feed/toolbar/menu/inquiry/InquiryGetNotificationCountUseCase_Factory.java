package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry;

import menuholder.InquiryFactoryHolder;

import dagger.internal.Factory;

/**
 * Stateless. create() returns the single InquiryFactoryHolder.INSTANCE, while get() builds a new
 * use case every time.
 */
public final class InquiryGetNotificationCountUseCase_Factory implements Factory<InquiryGetNotificationCountUseCase> {
  @Override
  public InquiryGetNotificationCountUseCase get() {
    return newInstance();
  }

  public static InquiryGetNotificationCountUseCase_Factory create() {
    return InquiryFactoryHolder.INSTANCE;
  }

  public static InquiryGetNotificationCountUseCase newInstance() {
    return new InquiryGetNotificationCountUseCase();
  }
}
