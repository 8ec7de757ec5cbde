/*
 * Adapts the feed module's PrivacyPolicyManager method to Dagger's Factory interface. An instance
 * holds two providers; on each get() it pulls one grant use case and one UI use case from them and
 * passes both to the static method. That method calls FeedModule.Companion and fails fast on a
 * null result. DaggerFeedComponent skips the instance path and calls the static method with its
 * stored use cases.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

import dagger.internal.Factory;

public final class FeedModule_Companion_ProvidePrivacyPolicyManagerFactory implements Factory {
  public final javax.inject.Provider privacyPolicyGrantUseCaseProvider;

  public final javax.inject.Provider privacyPolicyUiUseCaseProvider;

  public FeedModule_Companion_ProvidePrivacyPolicyManagerFactory(
      javax.inject.Provider privacyPolicyGrantUseCaseProvider,
      javax.inject.Provider privacyPolicyUiUseCaseProvider) {
    this.privacyPolicyGrantUseCaseProvider = privacyPolicyGrantUseCaseProvider;
    this.privacyPolicyUiUseCaseProvider = privacyPolicyUiUseCaseProvider;
  }

  @Override
  public PrivacyPolicyManager get() {
    // The raw providers' values are cast to the expected use-case types, and nothing is cached, so
    // each get() runs the module method again.
    return providePrivacyPolicyManager((PrivacyPolicyGrantUseCase) privacyPolicyGrantUseCaseProvider.get(), (PrivacyPolicyUiUseCase) privacyPolicyUiUseCaseProvider.get());
  }

  public static FeedModule_Companion_ProvidePrivacyPolicyManagerFactory create(
      javax.inject.Provider privacyPolicyGrantUseCaseProvider,
      javax.inject.Provider privacyPolicyUiUseCaseProvider) {
    return new FeedModule_Companion_ProvidePrivacyPolicyManagerFactory(privacyPolicyGrantUseCaseProvider, privacyPolicyUiUseCaseProvider);
  }

  public static PrivacyPolicyManager providePrivacyPolicyManager(
      PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase,
      PrivacyPolicyUiUseCase privacyPolicyUiUseCase) {
    PrivacyPolicyManager manager = FeedModule.Companion.providePrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase);
    // checkNotNullFromProvides throws NullPointerException if the module returned null, so callers
    // never receive null.
    dagger.internal.Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
