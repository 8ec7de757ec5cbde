/*
 * Provides the Android SharedPreferences from ConfigModule.provideSharedPrefs as a Dagger Factory.
 * DaggerConfigComponent uses it for ConfigLocalDataSource, the on-device half of the repository.
 */
package com.zenvitec.lib.config.domain;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConfigModule_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
  private final ConfigModule module;

  public ConfigModule_ProvideSharedPrefsFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefs(module);
  }

  public static ConfigModule_ProvideSharedPrefsFactory create(ConfigModule module) {
    return new ConfigModule_ProvideSharedPrefsFactory(module);
  }

  public static SharedPreferences provideSharedPrefs(ConfigModule instance) {
    SharedPreferences preferences = instance.provideSharedPrefs();
    // A null from the module throws here instead of being wrapped by ConfigLocalDataSource.
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
