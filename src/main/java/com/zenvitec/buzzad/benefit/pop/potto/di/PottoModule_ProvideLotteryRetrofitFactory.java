/*
 * Hands the Dagger graph a Retrofit built by PottoModule.INSTANCE. get() takes a Context from
 * contextProvider and passes it to the static provideLotteryRetrofit. The constructor and create()
 * only store the provider, so no Context is fetched before get() runs.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import android.content.Context;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoModule_ProvideLotteryRetrofitFactory implements Factory {
  public final Provider contextProvider;

  public PottoModule_ProvideLotteryRetrofitFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    return provideLotteryRetrofit((Context) contextProvider.get());
  }

  public static PottoModule_ProvideLotteryRetrofitFactory create(
      Provider contextProvider) {
    return new PottoModule_ProvideLotteryRetrofitFactory(contextProvider);
  }

  public static Retrofit provideLotteryRetrofit(Context context) {
    Retrofit retrofit = PottoModule.INSTANCE.provideLotteryRetrofit(context);
    // Throws NullPointerException if the module returned null, so get() never yields null.
    dagger.internal.Preconditions.checkNotNull(retrofit);
    return retrofit;
  }
}
