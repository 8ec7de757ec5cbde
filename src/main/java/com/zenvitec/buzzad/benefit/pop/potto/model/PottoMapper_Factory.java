/*
 * Builds a PottoMapper from a Context. get() fetches the Context from contextProvider at call time
 * and hands it to newInstance, which calls the constructor, so each get() yields a new mapper.
 */
package com.zenvitec.buzzad.benefit.pop.potto.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoMapper_Factory implements Factory {
  public final Provider contextProvider;

  public PottoMapper_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PottoMapper get() {
    return newInstance((Context) contextProvider.get());
  }

  public static PottoMapper_Factory create(Provider contextProvider) {
    return new PottoMapper_Factory(contextProvider);
  }

  public static PottoMapper newInstance(Context context) {
    return new PottoMapper(context);
  }
}
