/*
 * Supplies PrivacyPolicyEventTracker instances. The get method calls newInstance, which builds a
 * new tracker on each call, while create returns one shared factory.
 */
package com.zenvitec.buzzad.benefit.privacy.bi;

import dagger.internal.Factory;

public final class PrivacyPolicyEventTracker_Factory implements Factory<PrivacyPolicyEventTracker> {
  @Override
  public PrivacyPolicyEventTracker get() {
    return newInstance();
  }

  public static PrivacyPolicyEventTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrivacyPolicyEventTracker newInstance() {
    return new PrivacyPolicyEventTracker();
  }

  /**
   * The shared factory is built the first time create reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final PrivacyPolicyEventTracker_Factory INSTANCE = new PrivacyPolicyEventTracker_Factory();
  }
}
