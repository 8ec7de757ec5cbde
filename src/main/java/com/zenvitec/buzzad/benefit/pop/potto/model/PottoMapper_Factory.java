package com.zenvitec.buzzad.benefit.pop.potto.model;

import android.content.Context;

import tf.b_2;

import th.a_2;

/**
 * Nothing is cached: each get() builds a new PottoMapper from whatever Context contextProvider
 * returns at that moment.
 */
public final class PottoMapper_Factory implements b_2 {
  public final a_2 contextProvider;

  public PottoMapper_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PottoMapper get() {
    return newInstance((Context) contextProvider.get());
  }

  public static PottoMapper_Factory create(a_2 contextProvider) {
    return new PottoMapper_Factory(contextProvider);
  }

  public static PottoMapper newInstance(Context context) {
    return new PottoMapper(context);
  }
}
