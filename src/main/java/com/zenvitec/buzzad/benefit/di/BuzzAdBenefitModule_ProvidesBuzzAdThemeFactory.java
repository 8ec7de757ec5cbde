/*
 * Supplies the BuzzAdTheme with no inputs. create returns one shared factory, and each get asks
 * the shared BuzzAdBenefitModule instance for the theme, throwing NullPointerException if it is
 * null.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme;

import dagger.internal.Factory;

public final class BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory implements Factory<BuzzAdTheme> {
  @Override
  public BuzzAdTheme get() {
    return providesBuzzAdTheme();
  }

  public static BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzAdTheme providesBuzzAdTheme() {
    BuzzAdTheme theme = BuzzAdBenefitModule.INSTANCE.providesBuzzAdTheme();
    Preconditions.checkNotNullFromProvides(theme);
    return theme;
  }

  /**
   * Built on first access to create, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory INSTANCE = new BuzzAdBenefitModule_ProvidesBuzzAdThemeFactory();
  }
}
