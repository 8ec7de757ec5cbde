/*
 * Gives Dagger a HeaderBuilder made from one String binding, which is resolved on each get() and
 * passed to the base module's provideHeaderBuilder. The builder is null-checked before it is
 * returned.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.lib.header.HeaderBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory implements Factory<HeaderBuilder> {
  /**
   * This is whichever String the graph binds for this parameter. Its meaning is set by the module
   * method that receives it.
   */
  public final Provider<String> inputProvider;

  public BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(Provider<String> inputProvider) {
    this.inputProvider = inputProvider;
  }

  @Override
  public HeaderBuilder get() {
    return provideHeaderBuilder(inputProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory create(
      Provider<String> inputProvider) {
    return new BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(inputProvider);
  }

  public static HeaderBuilder provideHeaderBuilder(String input) {
    HeaderBuilder builder = BuzzAdBenefitBaseModule.INSTANCE.provideHeaderBuilder(input);
    Preconditions.checkNotNullFromProvides(builder);
    return builder;
  }
}
