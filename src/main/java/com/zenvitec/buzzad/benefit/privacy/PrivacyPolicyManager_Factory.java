/*
 * Dagger factory that builds PrivacyPolicyManager from a grant use case and a UI use case.
 */
package com.zenvitec.buzzad.benefit.privacy;

import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PrivacyPolicyManager: a new instance from the providers on each get().
 */
public final class PrivacyPolicyManager_Factory implements Factory<PrivacyPolicyManager> {
  private final Provider<? extends PrivacyPolicyGrantUseCase> grantUseCaseProvider;
  private final Provider<? extends PrivacyPolicyUiUseCase> uiUseCaseProvider;

  public PrivacyPolicyManager_Factory(Provider<? extends PrivacyPolicyGrantUseCase> grantUseCaseProvider, Provider<? extends PrivacyPolicyUiUseCase> uiUseCaseProvider) {
    this.grantUseCaseProvider = grantUseCaseProvider;
    this.uiUseCaseProvider = uiUseCaseProvider;
  }

  @Override
  public PrivacyPolicyManager get() {
    // Both providers are asked again on every call, so whether managers share use cases depends on
    // how those providers are scoped.
    return newInstance(grantUseCaseProvider.get(), uiUseCaseProvider.get());
  }

  public static PrivacyPolicyManager_Factory create(Provider<? extends PrivacyPolicyGrantUseCase> grantUseCaseProvider, Provider<? extends PrivacyPolicyUiUseCase> uiUseCaseProvider) {
    return new PrivacyPolicyManager_Factory(grantUseCaseProvider, uiUseCaseProvider);
  }

  /**
   * Lets other code build the manager directly from instances it already holds, without going
   * through the providers.
   */
  public static PrivacyPolicyManager newInstance(PrivacyPolicyGrantUseCase grantUseCase, PrivacyPolicyUiUseCase uiUseCase) {
    return new PrivacyPolicyManager(grantUseCase, uiUseCase);
  }
}
