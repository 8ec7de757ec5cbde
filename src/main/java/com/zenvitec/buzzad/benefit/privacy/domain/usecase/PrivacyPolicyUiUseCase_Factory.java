/*
 * Builds PrivacyPolicyUiUseCase objects from a repository. The constructor, or create, keeps a
 * repository provider. Each get call fetches a repository from it and hands that repository to
 * newInstance.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.usecase;

import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyUiUseCase_Factory implements Factory<PrivacyPolicyUiUseCase> {
  /**
   * The upper-bounded wildcard lets a provider of any PrivacyPolicyRepository subtype be passed
   * in.
   */
  public final Provider<? extends PrivacyPolicyRepository> repositoryProvider;

  public PrivacyPolicyUiUseCase_Factory(Provider<? extends PrivacyPolicyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PrivacyPolicyUiUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static PrivacyPolicyUiUseCase_Factory create(
      Provider<? extends PrivacyPolicyRepository> repositoryProvider) {
    return new PrivacyPolicyUiUseCase_Factory(repositoryProvider);
  }

  public static PrivacyPolicyUiUseCase newInstance(PrivacyPolicyRepository repository) {
    return new PrivacyPolicyUiUseCase(repository);
  }
}
