package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

import tf.b_2;

/**
 * Wraps the module's privacy policy manager method. get() fetches both use cases from their
 * providers on every call, so the manager is requested again each time rather than kept.
 */
public final class FeedModule_Companion_ProvidePrivacyPolicyManagerFactory implements b_2 {
  public final th.a_2 privacyPolicyGrantUseCaseProvider;

  public final th.a_2 privacyPolicyUiUseCaseProvider;

  public FeedModule_Companion_ProvidePrivacyPolicyManagerFactory(
      th.a_2 privacyPolicyGrantUseCaseProvider,
      th.a_2 privacyPolicyUiUseCaseProvider) {
    this.privacyPolicyGrantUseCaseProvider = privacyPolicyGrantUseCaseProvider;
    this.privacyPolicyUiUseCaseProvider = privacyPolicyUiUseCaseProvider;
  }

  @Override
  public PrivacyPolicyManager get() {
    // Both providers must yield the exact use-case types, otherwise the casts throw
    // ClassCastException.
    return providePrivacyPolicyManager((PrivacyPolicyGrantUseCase) privacyPolicyGrantUseCaseProvider.get(), (PrivacyPolicyUiUseCase) privacyPolicyUiUseCaseProvider.get());
  }

  public static FeedModule_Companion_ProvidePrivacyPolicyManagerFactory create(
      th.a_2 privacyPolicyGrantUseCaseProvider,
      th.a_2 privacyPolicyUiUseCaseProvider) {
    return new FeedModule_Companion_ProvidePrivacyPolicyManagerFactory(privacyPolicyGrantUseCaseProvider, privacyPolicyUiUseCaseProvider);
  }

  /**
   * Used directly by the component with plain values, which is why the component requests a
   * manager separately at every injection site.
   */
  public static PrivacyPolicyManager providePrivacyPolicyManager(
      PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase,
      PrivacyPolicyUiUseCase privacyPolicyUiUseCase) {
    PrivacyPolicyManager manager = FeedModule.Companion.providePrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase);
    fa.a_2.q(manager);
    return manager;
  }
}
