package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.lib.header.HeaderBuilder;

import tf.b_2;

import th.a_2;

/**
 * The single String input goes to the module unchanged, so whichever String is bound here decides
 * the header builder's input.
 */
public final class BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory implements b_2<HeaderBuilder> {
  public final a_2<String> inputProvider;

  public BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(a_2<String> inputProvider) {
    this.inputProvider = inputProvider;
  }

  @Override
  public HeaderBuilder get() {
    return provideHeaderBuilder(inputProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory create(
      a_2<String> inputProvider) {
    return new BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory(inputProvider);
  }

  public static HeaderBuilder provideHeaderBuilder(String input) {
    HeaderBuilder builder = BuzzAdBenefitBaseModule.INSTANCE.provideHeaderBuilder(input);
    fa.a_2.q(builder);
    return builder;
  }
}
