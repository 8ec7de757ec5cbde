/*
 * Wires the external-auth use cases into ExternalAuthProviderManager and
 * ExternalAuthProviderTickerManager by building each dependency chain by hand from one Context.
 * Every inject call and every createLoadCurrentProviderUseCase call constructs new use case,
 * repository and datasource objects, and nothing is cached between calls. Any state the objects
 * share therefore lives in the data store that ExtauthModule_ProvideExternalAuthDataStoreFactory
 * returns for this Context. The current-provider chain is the deepest one: a remote datasource
 * whose service API is built from reset, cache and load session use cases, paired with a local
 * provider datasource. Callers reach the component through factory(), and each inject call fills a
 * manager's fields through its member injector.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAdClickCountRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAdClickCountLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule_ProvideExternalAuthDataStoreFactory;
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule_ProvideExternalAuthServiceApiFactory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager_MembersInjector;

public final class DaggerExtauthProviderComponent implements ExtauthProviderComponent {
  /**
   * The only state the component holds; every data store and service API in both inject methods is
   * obtained from this Context.
   */
  public final Context context;

  public DaggerExtauthProviderComponent(Context contextParam) {
    this.context = contextParam;
  }

  /**
   * Returns a new DaggerExtauthProviderComponentFactory, which is the entry point for building
   * this component.
   */
  public static Factory factory() {
    return new DaggerExtauthProviderComponentFactory();
  }

  @Override
  public void inject(ExternalAuthProviderManager externalAuthProviderManager) {
    // The provider manager receives the shared current-provider chain plus an account-id use case
    // that reads only the local data store.
    ExternalAuthProviderManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(externalAuthProviderManager, createLoadCurrentProviderUseCase());
    ExternalAuthProviderManager_MembersInjector.injectLoadExternalAuthAccountIdUseCase(externalAuthProviderManager, new LoadExternalAuthAccountIdUseCase(new ExternalAuthAccountIdRepositoryImpl(new ExternalAuthAccountIdLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context)))));
  }

  @Override
  public void inject(ExternalAuthProviderTickerManager externalAuthProviderTickerManager) {
    // The ticker manager gets its own current-provider chain, separate from the one given to the
    // provider manager, because createLoadCurrentProviderUseCase builds a new graph on each call.
    ExternalAuthProviderTickerManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(externalAuthProviderTickerManager, createLoadCurrentProviderUseCase());
    // The increment and load click-count use cases each get their own repository and datasource,
    // so the only place a stored count is visible to both is the data store under them.
    ExternalAuthProviderTickerManager_MembersInjector.injectIncrementExternalAuthAdClickCountUseCase(externalAuthProviderTickerManager, new IncrementExternalAuthAdClickCountUseCase(new ExternalAuthAdClickCountRepositoryImpl(new ExternalAuthAdClickCountLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context)))));
    ExternalAuthProviderTickerManager_MembersInjector.injectLoadExternalAuthAdClickCountUseCase(externalAuthProviderTickerManager, new LoadExternalAuthAdClickCountUseCase(new ExternalAuthAdClickCountRepositoryImpl(new ExternalAuthAdClickCountLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context)))));
  }

  /**
   * Builds three session use cases (reset, cache, load), each on its own session repository and
   * datasource, and passes them to the service-API provider. It wraps that API in a remote
   * datasource and combines it with a local provider datasource in one repository. Nothing here is
   * shared with earlier calls except what the data store holds.
   */
  public LoadExternalAuthCurrentProviderUseCase createLoadCurrentProviderUseCase() {
    return new LoadExternalAuthCurrentProviderUseCase(new ExternalAuthProviderRepositoryImpl(new ExternalAuthProviderRemoteDatasource(ExtauthModule_ProvideExternalAuthServiceApiFactory.provideExternalAuthServiceApi(new ResetExternalAuthSessionUseCase(new ExternalAuthSessionRepositoryImpl(new ExternalAuthSessionLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context)))), new CacheExternalAuthSessionUseCase(new ExternalAuthSessionRepositoryImpl(new ExternalAuthSessionLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context)))), new LoadExternalAuthSessionUseCase(new ExternalAuthSessionRepositoryImpl(new ExternalAuthSessionLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context)))))), new ExternalAuthProviderLocalDatasource(ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context))));
  }
}
