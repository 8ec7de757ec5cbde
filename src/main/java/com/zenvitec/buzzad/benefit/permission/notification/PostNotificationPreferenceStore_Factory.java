/*
 * Builds PostNotificationPreferenceStore instances for Dagger from a SharedPreferences provider,
 * asking it again on every get call.
 */
package com.zenvitec.buzzad.benefit.permission.notification;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostNotificationPreferenceStore_Factory implements Factory<PostNotificationPreferenceStore> {
  public final Provider<SharedPreferences> preferencesProvider;

  public PostNotificationPreferenceStore_Factory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PostNotificationPreferenceStore get() {
    // A new store is created per call, even if the provider returns the same preferences object.
    return newInstance(preferencesProvider.get());
  }

  public static PostNotificationPreferenceStore_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PostNotificationPreferenceStore_Factory(preferencesProvider);
  }

  public static PostNotificationPreferenceStore newInstance(SharedPreferences preferences) {
    return new PostNotificationPreferenceStore(preferences);
  }
}
