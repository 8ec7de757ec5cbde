package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme;

import holders.ThemeFactoryHolder;
import tf.b_2;

public final class BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory implements b_2<BuzzAdTheme> {
  @Override
  public BuzzAdTheme get() {
    return providesBuzzAdTheme();
  }

  /**
   * With no inputs, create() returns the holder's INSTANCE field. get() still calls the module on
   * every use.
   */
  public static BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory create() {
    return ThemeFactoryHolder.INSTANCE;
  }

  public static BuzzAdTheme providesBuzzAdTheme() {
    BuzzAdTheme theme = BuzzAdBenefitModule.INSTANCE.providesBuzzAdTheme();
    fa.a_2.q(theme);
    return theme;
  }
}
