package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.permission.BuzzPermission;

import holders.PermissionFactoryHolder;

import tf.b_2;

public final class BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory implements b_2<BuzzPermission> {
  @Override
  public BuzzPermission get() {
    return provideBuzzPermission();
  }

  /**
   * The factory holds no state, so create() returns the shared holder instance instead of
   * allocating a factory.
   */
  public static BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory create() {
    return PermissionFactoryHolder.INSTANCE;
  }

  public static BuzzPermission provideBuzzPermission() {
    BuzzPermission permission = BuzzAdBenefitBaseModule.INSTANCE.provideBuzzPermission();
    fa.a_2.q(permission);
    return permission;
  }
}
