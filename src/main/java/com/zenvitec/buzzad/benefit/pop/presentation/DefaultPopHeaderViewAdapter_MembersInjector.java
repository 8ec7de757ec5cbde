/*
 * Fills the popConfig and popRemoteConfig fields of an existing DefaultPopHeaderViewAdapter from
 * two providers. injectMembers fetches each value and writes it through a static setter, which
 * other code can also call with its own values.
 */
package com.zenvitec.buzzad.benefit.pop.presentation;

import com.zenvitec.buzzad.benefit.pop.DefaultPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

import dagger.MembersInjector;

public final class DefaultPopHeaderViewAdapter_MembersInjector implements MembersInjector {
  public final javax.inject.Provider popConfigProvider;

  public final javax.inject.Provider popRemoteConfigProvider;

  public DefaultPopHeaderViewAdapter_MembersInjector(javax.inject.Provider popConfigProvider,
      javax.inject.Provider popRemoteConfigProvider) {
    this.popConfigProvider = popConfigProvider;
    this.popRemoteConfigProvider = popRemoteConfigProvider;
  }

  public static MembersInjector create(
      javax.inject.Provider popConfigProvider, javax.inject.Provider popRemoteConfigProvider) {
    return new DefaultPopHeaderViewAdapter_MembersInjector(popConfigProvider, popRemoteConfigProvider);
  }

  /**
   * The untyped entry point casts, so passing any other type throws ClassCastException before a
   * field is touched.
   */
  public void injectMembers(Object instance) {
    injectMembers((DefaultPopHeaderViewAdapter) instance);
  }

  /**
   * popConfig is set before popRemoteConfig, and each provider is called once per injection.
   */
  public void injectMembers(DefaultPopHeaderViewAdapter instance) {
    injectPopConfig(instance, (PopConfig) popConfigProvider.get());
    injectPopRemoteConfig(instance, (PopRemoteConfig) popRemoteConfigProvider.get());
  }

  public static void injectPopConfig(DefaultPopHeaderViewAdapter instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectPopRemoteConfig(DefaultPopHeaderViewAdapter instance,
      PopRemoteConfig popRemoteConfig) {
    instance.popRemoteConfig = popRemoteConfig;
  }
}
