package com.zenvitec.buzzad.benefit.di;

import com.google.gson.Gson;

import holders.GsonFactoryHolder;

import tf.b_2;

public final class BuzzAdBenefitBaseModule_ProvideGsonFactory implements b_2<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  /**
   * With no state, one shared factory from the holder serves every caller.
   */
  public static BuzzAdBenefitBaseModule_ProvideGsonFactory create() {
    return GsonFactoryHolder.INSTANCE;
  }

  public static Gson provideGson() {
    Gson gson = BuzzAdBenefitBaseModule.INSTANCE.provideGson();
    fa.a_2.q(gson);
    return gson;
  }
}
