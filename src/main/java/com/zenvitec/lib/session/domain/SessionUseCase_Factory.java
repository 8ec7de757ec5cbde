/*
 * Dagger factory for SessionUseCase: get() takes a repository and a Scheduler from their providers
 * and passes them, in that order, to the constructor through newInstance. create only wraps the
 * providers; no SessionUseCase exists until get() runs, and each call builds a new one.
 */
package com.zenvitec.lib.session.domain;

import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionUseCase_Factory implements Factory<SessionUseCase> {
  private final Provider<? extends SessionRepository> repositoryProvider;

  private final Provider<? extends Scheduler> mainSchedulerProvider;

  public SessionUseCase_Factory(Provider<? extends SessionRepository> repositoryProvider, Provider<? extends Scheduler> mainSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public SessionUseCase get() {
    return newInstance(repositoryProvider.get(), mainSchedulerProvider.get());
  }

  public static SessionUseCase_Factory create(Provider<? extends SessionRepository> repositoryProvider, Provider<? extends Scheduler> mainSchedulerProvider) {
    return new SessionUseCase_Factory(repositoryProvider, mainSchedulerProvider);
  }

  public static SessionUseCase newInstance(SessionRepository repository, Scheduler mainScheduler) {
    return new SessionUseCase(repository, mainScheduler);
  }
}
