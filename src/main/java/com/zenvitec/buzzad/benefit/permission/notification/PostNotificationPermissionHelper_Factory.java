/*
 * Builds PostNotificationPermissionHelper instances for Dagger from three providers. get pulls a
 * context, a preference store and a permission object from the providers on every call and
 * constructs a new helper. Any sharing of those dependencies therefore depends on how the
 * providers themselves are scoped.
 */
package com.zenvitec.buzzad.benefit.permission.notification;

import android.content.Context;

import com.zenvitec.permission.BuzzPermission;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostNotificationPermissionHelper_Factory implements Factory<PostNotificationPermissionHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<PostNotificationPreferenceStore> preferenceStoreProvider;

  public final Provider<BuzzPermission> permissionProvider;

  public PostNotificationPermissionHelper_Factory(Provider<Context> contextProvider,
      Provider<PostNotificationPreferenceStore> preferenceStoreProvider,
      Provider<BuzzPermission> permissionProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public PostNotificationPermissionHelper get() {
    // Each call asks every provider again, so the helper is new each time, and the arguments are
    // in the constructor's order: context, store, permission.
    return newInstance(contextProvider.get(), preferenceStoreProvider.get(), permissionProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static PostNotificationPermissionHelper_Factory create(
      Provider<Context> contextProvider, Provider<PostNotificationPreferenceStore> preferenceStoreProvider,
      Provider<BuzzPermission> permissionProvider) {
    return new PostNotificationPermissionHelper_Factory(contextProvider, preferenceStoreProvider, permissionProvider);
  }

  /**
   * Constructs the helper directly from ready values, bypassing the providers.
   */
  public static PostNotificationPermissionHelper newInstance(Context context,
      PostNotificationPreferenceStore preferenceStore, BuzzPermission permission) {
    return new PostNotificationPermissionHelper(context, preferenceStore, permission);
  }
}
