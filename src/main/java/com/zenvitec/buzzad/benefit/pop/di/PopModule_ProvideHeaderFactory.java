/*
 * Exposes the module's header map, which is built from a BuzzAdBenefitCore instance, either as a
 * Factory or through a static call that throws NullPointerException on a null map.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.internal.Preconditions;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PopModule_ProvideHeaderFactory implements Factory {
  public final PopModule module;

  public final Provider coreProvider;

  public PopModule_ProvideHeaderFactory(PopModule module,
      Provider coreProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
  }

  @Override
  public Map<String, String> get() {
    // The core is taken from coreProvider on every call, and a value that is not a
    // BuzzAdBenefitCore fails at this cast.
    return provideHeader(module, (BuzzAdBenefitCore) coreProvider.get());
  }

  public static PopModule_ProvideHeaderFactory create(PopModule module,
      Provider coreProvider) {
    return new PopModule_ProvideHeaderFactory(module, coreProvider);
  }

  public static Map<String, String> provideHeader(PopModule instance, BuzzAdBenefitCore core) {
    // An empty map passes this check; only null is rejected.
    Map<String, String> header = instance.provideHeader(core);
    Preconditions.checkNotNull(header);
    return header;
  }
}
