/*
 * Builds a fresh PrivacyPolicyEventManager, which needs no dependencies, so every get() and
 * newInstance() call returns a separate listener set.
 */
package com.zenvitec.buzzad.benefit.privacy;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PrivacyPolicyEventManager: a new instance from the providers on each get().
 */
public final class PrivacyPolicyEventManager_Factory implements Factory<PrivacyPolicyEventManager> {

  public PrivacyPolicyEventManager_Factory() {
  }

  @Override
  public PrivacyPolicyEventManager get() {
    return newInstance();
  }

  public static PrivacyPolicyEventManager_Factory create() {
    return new PrivacyPolicyEventManager_Factory();
  }

  /**
   * Used by get(); listeners registered on one instance are never seen by another.
   */
  public static PrivacyPolicyEventManager newInstance() {
    return new PrivacyPolicyEventManager();
  }
}
