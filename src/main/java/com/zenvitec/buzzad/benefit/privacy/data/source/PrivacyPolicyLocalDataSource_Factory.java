/*
 * Dagger factory that builds PrivacyPolicyLocalDataSource around whatever SharedPreferences its
 * provider yields.
 */
package com.zenvitec.buzzad.benefit.privacy.data.source;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PrivacyPolicyLocalDataSource: a new instance from the providers on each get().
 */
public final class PrivacyPolicyLocalDataSource_Factory implements Factory<PrivacyPolicyLocalDataSource> {
  private final Provider<? extends SharedPreferences> preferencesProvider;

  public PrivacyPolicyLocalDataSource_Factory(Provider<? extends SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PrivacyPolicyLocalDataSource get() {
    // Asks the provider each time, so every get() makes a new data source; instances stay in step
    // only when they get the same preferences.
    return newInstance(preferencesProvider.get());
  }

  public static PrivacyPolicyLocalDataSource_Factory create(Provider<? extends SharedPreferences> preferencesProvider) {
    return new PrivacyPolicyLocalDataSource_Factory(preferencesProvider);
  }

  /**
   * Static entry point for callers that already hold the preferences.
   */
  public static PrivacyPolicyLocalDataSource newInstance(SharedPreferences preferences) {
    return new PrivacyPolicyLocalDataSource(preferences);
  }
}
