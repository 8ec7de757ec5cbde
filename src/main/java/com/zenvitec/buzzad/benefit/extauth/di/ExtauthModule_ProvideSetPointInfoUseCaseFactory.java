/*
 * Stateless Dagger Factory for the point-info use case. create() returns the single holder
 * instance, and get() delegates to the static method each time.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExtauthModule_ProvideSetPointInfoUseCaseFactory implements Factory<SetPointInfoUsecase> {
    @Override
    public SetPointInfoUsecase get() {
        return provideSetPointInfoUseCase();
    }

    public static ExtauthModule_ProvideSetPointInfoUseCaseFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SetPointInfoUsecase provideSetPointInfoUseCase() {
        SetPointInfoUsecase usecase = ExtauthModule.INSTANCE.provideSetPointInfoUseCase();
        // Throws if the module returns null, so the view model never receives a null use case
        // through this factory.
        Preconditions.checkNotNullFromProvides(usecase);
        return usecase;
    }

  /**
   * Created on the first create() call; every later call returns the same factory object.
   */
  private static final class InstanceHolder {
    private static final ExtauthModule_ProvideSetPointInfoUseCaseFactory INSTANCE = new ExtauthModule_ProvideSetPointInfoUseCaseFactory();
  }
}
