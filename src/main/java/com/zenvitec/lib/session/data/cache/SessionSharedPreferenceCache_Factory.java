/*
 * Creates a new session cache on each get() from whatever preferences the provider gives at that
 * moment. This factory keeps no instance between calls.
 */
package com.zenvitec.lib.session.data.cache;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionSharedPreferenceCache_Factory implements Factory<SessionSharedPreferenceCache> {
  private final Provider<? extends SharedPreferences> preferencesProvider;

  public SessionSharedPreferenceCache_Factory(Provider<? extends SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionSharedPreferenceCache get() {
    // Each call asks the provider again, so two get() calls give two caches.
    return newInstance(preferencesProvider.get());
  }

  public static SessionSharedPreferenceCache_Factory create(Provider<? extends SharedPreferences> preferencesProvider) {
    return new SessionSharedPreferenceCache_Factory(preferencesProvider);
  }

  /**
   * Builds the cache straight from preferences, for callers that hold no provider.
   */
  public static SessionSharedPreferenceCache newInstance(SharedPreferences preferences) {
    return new SessionSharedPreferenceCache(preferences);
  }
}
