/*
 * Supplies BuzzPermission by calling the base module's provideBuzzPermission with no inputs and
 * null-checking the result. The factory holds no state, so create returns one shared instance.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.permission.BuzzPermission;


import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory implements Factory<BuzzPermission> {
  @Override
  public BuzzPermission get() {
    return provideBuzzPermission();
  }

  public static BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzPermission provideBuzzPermission() {
    BuzzPermission permission = BuzzAdBenefitBaseModule.INSTANCE.provideBuzzPermission();
    Preconditions.checkNotNullFromProvides(permission);
    return permission;
  }

  /**
   * Lazy holder: the shared factory is built only when create first reads INSTANCE, and class
   * initialisation makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory();
  }
}
