package com.zenvitec.buzzad.benefit.pop.potto.di;

import android.content.Context;

import retrofit2.Retrofit;

import tf.b_2;

import th.a_2;

/**
 * Nothing is cached: every get() asks contextProvider for a Context again and builds a new
 * Retrofit through PottoModule.INSTANCE.
 */
public final class PottoModule_ProvideLotteryRetrofitFactory implements b_2 {
  public final a_2 contextProvider;

  public PottoModule_ProvideLotteryRetrofitFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    return provideLotteryRetrofit((Context) contextProvider.get());
  }

  public static PottoModule_ProvideLotteryRetrofitFactory create(
      a_2 contextProvider) {
    return new PottoModule_ProvideLotteryRetrofitFactory(contextProvider);
  }

  /**
   * This is static, so a caller that already holds a Context can skip the provider.
   */
  public static Retrofit provideLotteryRetrofit(Context context) {
    Retrofit retrofit = PottoModule.INSTANCE.provideLotteryRetrofit(context);
    fa.a_2.q(retrofit);
    return retrofit;
  }
}
