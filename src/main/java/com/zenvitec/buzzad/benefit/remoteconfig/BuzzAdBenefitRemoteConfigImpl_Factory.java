/*
 * Builds BuzzAdBenefitRemoteConfigImpl objects from a Context, a String and an AuthManager. The
 * three providers are stored once. Each get call reads them in the order context, string, auth
 * manager and passes the results to newInstance.
 */
package com.zenvitec.buzzad.benefit.remoteconfig;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitRemoteConfigImpl_Factory implements Factory<BuzzAdBenefitRemoteConfigImpl> {
  public final Provider<Context> contextProvider;

  /**
   * This provider's value becomes the appId argument of newInstance.
   */
  public final Provider<String> stringProvider;

  public final Provider<AuthManager> authManagerProvider;

  public BuzzAdBenefitRemoteConfigImpl_Factory(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<AuthManager> authManagerProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public BuzzAdBenefitRemoteConfigImpl get() {
    return newInstance(contextProvider.get(), stringProvider.get(), authManagerProvider.get());
  }

  public static BuzzAdBenefitRemoteConfigImpl_Factory create(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<AuthManager> authManagerProvider) {
    return new BuzzAdBenefitRemoteConfigImpl_Factory(contextProvider, stringProvider, authManagerProvider);
  }

  /**
   * The arguments must stay in this order: context, then appId, then authManager, matching the
   * order in which get reads the providers.
   */
  public static BuzzAdBenefitRemoteConfigImpl newInstance(Context context, String appId,
      AuthManager authManager) {
    return new BuzzAdBenefitRemoteConfigImpl(context, appId, authManager);
  }
}
