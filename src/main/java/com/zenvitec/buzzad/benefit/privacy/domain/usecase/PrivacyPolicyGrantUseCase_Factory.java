/*
 * Builds PrivacyPolicyGrantUseCase objects from a repository and an event manager. The
 * constructor, or create, stores two providers. Each get call asks both providers for a value,
 * repository first, and passes the results to newInstance, so every use case gets whatever the
 * providers return at that moment.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.usecase;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager;
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyGrantUseCase_Factory implements Factory<PrivacyPolicyGrantUseCase> {
  public final Provider<? extends PrivacyPolicyRepository> repositoryProvider;

  public final Provider<PrivacyPolicyEventManager> managerProvider;

  public PrivacyPolicyGrantUseCase_Factory(
      Provider<? extends PrivacyPolicyRepository> repositoryProvider,
      Provider<PrivacyPolicyEventManager> managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public PrivacyPolicyGrantUseCase get() {
    return newInstance(repositoryProvider.get(), managerProvider.get());
  }

  public static PrivacyPolicyGrantUseCase_Factory create(
      Provider<? extends PrivacyPolicyRepository> repositoryProvider,
      Provider<PrivacyPolicyEventManager> managerProvider) {
    return new PrivacyPolicyGrantUseCase_Factory(repositoryProvider, managerProvider);
  }

  /**
   * Callers that already hold both dependencies can call this directly and skip the providers.
   */
  public static PrivacyPolicyGrantUseCase newInstance(PrivacyPolicyRepository repository,
      PrivacyPolicyEventManager manager) {
    return new PrivacyPolicyGrantUseCase(repository, manager);
  }
}
