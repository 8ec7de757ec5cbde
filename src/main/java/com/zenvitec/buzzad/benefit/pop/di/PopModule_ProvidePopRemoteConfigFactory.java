/*
 * Gives access to the module's PopRemoteConfig. DaggerPopComponent calls the static method
 * directly in several accessors, so each of those calls goes back to the module.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PopModule_ProvidePopRemoteConfigFactory implements Factory {
  public final PopModule module;

  public PopModule_ProvidePopRemoteConfigFactory(PopModule module) {
    this.module = module;
  }

  @Override
  public PopRemoteConfig get() {
    return providePopRemoteConfig(module);
  }

  public static PopModule_ProvidePopRemoteConfigFactory create(PopModule module) {
    return new PopModule_ProvidePopRemoteConfigFactory(module);
  }

  public static PopRemoteConfig providePopRemoteConfig(PopModule instance) {
    // A null config throws NullPointerException at this check instead of being handed to callers.
    PopRemoteConfig config = instance.providePopRemoteConfig();
    Preconditions.checkNotNull(config);
    return config;
  }
}
