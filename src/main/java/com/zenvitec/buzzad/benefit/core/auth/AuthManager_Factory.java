/*
 * Provides AuthManager for dependency injection from eight providers, one for each constructor
 * parameter. get() asks every provider for a value on each call and builds a new AuthManager, so
 * any sharing of the manager depends on how this factory is used. create() wraps the providers,
 * and newInstance() builds from ready values.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import android.content.Context;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;
import com.zenvitec.lib.session.domain.SessionUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AuthManager: a new instance from the providers on each get().
 */
public final class AuthManager_Factory implements Factory<AuthManager> {
  /**
   * The providers are kept in the order of AuthManager's constructor, and get() reads them in that
   * same order.
   */
  private final Provider<? extends Context> contextProvider;
  private final Provider<? extends String> appIdProvider;
  private final Provider<? extends DataStore> dataStoreProvider;
  private final Provider<? extends ClearUserContextUsecase> clearUserContextUsecaseProvider;
  private final Provider<? extends SessionUseCase> sessionUseCaseProvider;
  private final Provider<? extends LoadAdIdUseCase> loadAdIdUseCaseProvider;
  private final Provider<? extends PrivacyPolicyManager> privacyPolicyManagerProvider;
  private final Provider<? extends Retrofit> retrofitProvider;

  /**
   * Only stores the providers; nothing is read until get().
   */
  public AuthManager_Factory(Provider<? extends Context> contextProvider, Provider<? extends String> appIdProvider, Provider<? extends DataStore> dataStoreProvider, Provider<? extends ClearUserContextUsecase> clearUserContextUsecaseProvider, Provider<? extends SessionUseCase> sessionUseCaseProvider, Provider<? extends LoadAdIdUseCase> loadAdIdUseCaseProvider, Provider<? extends PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<? extends Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.clearUserContextUsecaseProvider = clearUserContextUsecaseProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.loadAdIdUseCaseProvider = loadAdIdUseCaseProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthManager get() {
    // Every provider is read once per call. A provider that builds new objects therefore gives
    // each manager its own DataStore, use cases and the rest.
    return newInstance(contextProvider.get(), appIdProvider.get(), dataStoreProvider.get(), clearUserContextUsecaseProvider.get(), sessionUseCaseProvider.get(), loadAdIdUseCaseProvider.get(), privacyPolicyManagerProvider.get(), retrofitProvider.get());
  }

  /**
   * Static form of the constructor.
   */
  public static AuthManager_Factory create(Provider<? extends Context> contextProvider, Provider<? extends String> appIdProvider, Provider<? extends DataStore> dataStoreProvider, Provider<? extends ClearUserContextUsecase> clearUserContextUsecaseProvider, Provider<? extends SessionUseCase> sessionUseCaseProvider, Provider<? extends LoadAdIdUseCase> loadAdIdUseCaseProvider, Provider<? extends PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<? extends Retrofit> retrofitProvider) {
    return new AuthManager_Factory(contextProvider, appIdProvider, dataStoreProvider, clearUserContextUsecaseProvider, sessionUseCaseProvider, loadAdIdUseCaseProvider, privacyPolicyManagerProvider, retrofitProvider);
  }

  /**
   * Builds an AuthManager from ready values and bypasses the providers. Each call gives a new
   * manager, and init() is not called here.
   */
  public static AuthManager newInstance(Context context, String appId, DataStore dataStore, ClearUserContextUsecase clearUserContextUsecase, SessionUseCase sessionUseCase, LoadAdIdUseCase loadAdIdUseCase, PrivacyPolicyManager privacyPolicyManager, Retrofit retrofit) {
    return new AuthManager(context, appId, dataStore, clearUserContextUsecase, sessionUseCase, loadAdIdUseCase, privacyPolicyManager, retrofit);
  }
}
