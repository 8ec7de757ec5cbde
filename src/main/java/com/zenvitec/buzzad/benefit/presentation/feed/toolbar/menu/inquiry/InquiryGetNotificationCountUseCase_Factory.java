/*
 * Dagger factory for InquiryGetNotificationCountUseCase, whose constructor takes no arguments.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

/**
 * Stateless. create() returns the single InstanceHolder.INSTANCE, while get() builds a new
 * use case every time.
 */
public final class InquiryGetNotificationCountUseCase_Factory implements Factory<InquiryGetNotificationCountUseCase> {
  @Override
  public InquiryGetNotificationCountUseCase get() {
    return newInstance();
  }

  public static InquiryGetNotificationCountUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Usable without the factory; this is what get() delegates to.
   */
  public static InquiryGetNotificationCountUseCase newInstance() {
    return new InquiryGetNotificationCountUseCase();
  }

  /**
   * The nested holder delays creating INSTANCE until create() first touches it, and JVM class
   * initialization runs that creation only once.
   */
  private static final class InstanceHolder {
    private static final InquiryGetNotificationCountUseCase_Factory INSTANCE = new InquiryGetNotificationCountUseCase_Factory();
  }
}
