package com.zenvitec.buzzad.benefit.privacy.bi;

import factory.Factory;

public final class PrivacyPolicyEventTracker_Factory implements Factory<PrivacyPolicyEventTracker> {
  @Override
  public PrivacyPolicyEventTracker get() {
    return newInstance();
  }

  public static PrivacyPolicyEventTracker_Factory create() {
    // Returns a shared factory held elsewhere, yet get() still builds a new tracker on every call.
    return eventtrackerholder.InstanceHolder.INSTANCE;
  }

  public static PrivacyPolicyEventTracker newInstance() {
    return new PrivacyPolicyEventTracker();
  }
}
