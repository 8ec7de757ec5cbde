/*
 * Wires the external-auth feature's object graph by hand, starting from one Android Context. The
 * constructor chains factory providers from the data store through the session, account-id,
 * account and provider repositories and their use cases, ending with the view-model provider.
 * inject(ExternalAuthViewManager) reads none of those provider fields: on every call it builds
 * fresh use case, repository and data-source objects straight from the stored context.
 * inject(ExternalAuthFragment) hands the fragment a ViewModelFactory wrapped around the view-model
 * provider built in the constructor. The fields must therefore be fully built before either inject
 * method runs.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import javax.inject.Provider;

import android.content.Context;

import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountAuthorizationStateRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountAuthorizationStateRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountRemoteDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthViewClosedObservableUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase_Factory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase_Factory;
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager;
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment;
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel;
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel_Factory;
import com.zenvitec.dagger.base.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

import dagger.internal.InstanceFactory;

public final class DaggerExtauthComponent implements ExtauthComponent {
    /**
     * Kept for inject(ExternalAuthViewManager), which passes it to provideExternalAuthDataStore
     * once for every local data source it builds.
     */
    public final Context context;

    /**
     * Provider of the DataStore, built over an InstanceFactory holding the constructor's Context.
     * The session, account-id and provider local data sources all read from it. It is not wrapped
     * in any caching provider, so each get() runs the module method again.
     */
    public ExtauthModule_ProvideExternalAuthDataStoreFactory provideExternalAuthDataStoreProvider;

    /**
     * Session repository provider, shared by the reset, cache and load session use cases. Through
     * them it also feeds the service API provider.
     */
    public ExternalAuthSessionRepositoryImpl_Factory externalAuthSessionRepositoryImplProvider;

    public ResetExternalAuthSessionUseCase_Factory resetExternalAuthSessionUsecaseProvider;

    public SaveExternalAuthAccountIdUseCase_Factory saveExternalAuthAccountIdUseCaseProvider;

    public CacheExternalAuthSessionUseCase_Factory cacheExternalAuthSessionUsecaseProvider;

    /**
     * Service API provider, built from the three session use case providers. Both remote data
     * sources in the constructor graph (account and provider) read from it.
     */
    public ExtauthModule_ProvideExternalAuthServiceApiFactory provideExternalAuthServiceApiProvider;

    public GetExternalAuthAccountUseCase_Factory getExternalAuthAccountUseCaseProvider;

    public ExternalAuthProviderRemoteDatasource_Factory
            externalAuthProviderRemoteDatasourceProvider;

    /**
     * Provider repository that pairs the remote data source above with a local data source over
     * the data store. The get-providers and save-current-provider use cases share it.
     */
    public ExternalAuthProviderRepositoryImpl_Factory externalAuthProviderRepositoryImplProvider;

    public GetExternalAuthProvidersUseCase_Factory getExternalAuthProvidersUseCaseProvider;

    public SaveExternalAuthCurrentProviderUseCase_Factory
            saveExternalAuthCurrentProviderUseCaseProvider;

    /**
     * The end of the constructor graph. The only reader in this class is
     * inject(ExternalAuthFragment).
     */
    public ExternalAuthViewModel_Factory externalAuthViewModelProvider;

    /**
     * Steps run in dependency order: each field is assigned before a later create() call reads it.
     * For example, provideExternalAuthServiceApiProvider must exist before the account and
     * provider remote data sources are built. Moving an assignment below its first use would pass
     * null into that create() call.
     */
    public DaggerExtauthComponent(Context contextParam) {

        this.context = contextParam;
        this.provideExternalAuthDataStoreProvider =
                ExtauthModule_ProvideExternalAuthDataStoreFactory.create(
                        InstanceFactory.create(contextParam));
        // The raw Provider cast turns off generic type checking, so the compiler does not confirm
        // the local data source's type against what the repository factory expects.
        this.externalAuthSessionRepositoryImplProvider =
                ExternalAuthSessionRepositoryImpl_Factory.create(
                        (Provider) ExternalAuthSessionLocalDatasource_Factory.create(
                                provideExternalAuthDataStoreProvider));
        this.resetExternalAuthSessionUsecaseProvider =
                ResetExternalAuthSessionUseCase_Factory.create(
                        externalAuthSessionRepositoryImplProvider);
        // The account-id repository and local data source providers are built inline and not kept
        // in fields, because nothing else in the constructor graph uses them.
        this.saveExternalAuthAccountIdUseCaseProvider =
                SaveExternalAuthAccountIdUseCase_Factory.create(
                        ExternalAuthAccountIdRepositoryImpl_Factory.create(
                                (Provider) ExternalAuthAccountIdLocalDatasource_Factory.create(
                                        provideExternalAuthDataStoreProvider)));
        // Shares the same session repository provider as the reset use case, so both act on the
        // session data from the one data store provider.
        this.cacheExternalAuthSessionUsecaseProvider =
                CacheExternalAuthSessionUseCase_Factory.create(
                        externalAuthSessionRepositoryImplProvider);
        // Argument order is reset, cache, load, matching the factory's parameters. The load use
        // case provider is created inline because no other constructor step needs it.
        this.provideExternalAuthServiceApiProvider =
                ExtauthModule_ProvideExternalAuthServiceApiFactory.create(
                        resetExternalAuthSessionUsecaseProvider,
                        cacheExternalAuthSessionUsecaseProvider,
                        LoadExternalAuthSessionUseCase_Factory.create(
                                externalAuthSessionRepositoryImplProvider));
        // The account use case reaches the service API only through the remote data source; no
        // local source is involved in this chain.
        this.getExternalAuthAccountUseCaseProvider =
                GetExternalAuthAccountUseCase_Factory.create(
                        ExternalAuthAccountRepositoryImpl_Factory.create(
                                (Provider) ExternalAuthAccountRemoteDatasource_Factory.create(
                                        provideExternalAuthServiceApiProvider)));
        // Stored in a field because the repository on the next step takes it as its remote half.
        this.externalAuthProviderRemoteDatasourceProvider =
                ExternalAuthProviderRemoteDatasource_Factory.create(
                        provideExternalAuthServiceApiProvider);
        // Both arguments are raw-cast Providers; the first is the remote data source, the second a
        // local data source over the same data store provider.
        this.externalAuthProviderRepositoryImplProvider =
                ExternalAuthProviderRepositoryImpl_Factory.create(
                        (Provider) externalAuthProviderRemoteDatasourceProvider,
                        (Provider) ExternalAuthProviderLocalDatasource_Factory.create(
                                provideExternalAuthDataStoreProvider));
        this.getExternalAuthProvidersUseCaseProvider =
                GetExternalAuthProvidersUseCase_Factory.create(
                        externalAuthProviderRepositoryImplProvider);
        // Reads the same repository provider as the get-providers use case, so saving and listing
        // go through one repository definition.
        this.saveExternalAuthCurrentProviderUseCaseProvider =
                SaveExternalAuthCurrentProviderUseCase_Factory.create(
                        externalAuthProviderRepositoryImplProvider);
        // The view model gets eight providers. The five from the fields above come first. Then
        // come a view-closed use case over the RxBus, an event tracker, and the point-info use
        // case; these three factories take no inputs from this component.
        this.externalAuthViewModelProvider =
                ExternalAuthViewModel_Factory.create(
                        resetExternalAuthSessionUsecaseProvider,
                        saveExternalAuthAccountIdUseCaseProvider,
                        getExternalAuthAccountUseCaseProvider,
                        getExternalAuthProvidersUseCaseProvider,
                        saveExternalAuthCurrentProviderUseCaseProvider,
                        SetExternalAuthViewClosedUsecase_Factory.create(
                                ExtauthModule_ProvideRxBusFactory.create()),
                        ExtauthEventTracker_Factory.create(),
                        ExtauthModule_ProvideSetPointInfoUseCaseFactory.create());
    }

    /**
     * Returns a new ExtauthComponentFactory on each call; callers use it to obtain the component
     * rather than calling the constructor.
     */
    public static ExtauthComponent.Factory factory() {
        return new ExtauthComponentFactory();
    }

    @Override
    public void inject(ExternalAuthViewManager externalAuthViewManager) {
        // Account-id loading goes through the same repository and local data-source classes as the
        // constructor's save chain, but as separate instances.
        ExternalAuthViewManager_MembersInjector.injectLoadExternalAuthAccountIdUseCase(
                externalAuthViewManager,
                new LoadExternalAuthAccountIdUseCase(
                        new ExternalAuthAccountIdRepositoryImpl(
                                new ExternalAuthAccountIdLocalDatasource(
                                        ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                .provideExternalAuthDataStore(context)))));
        // The provider repository needs a remote half. That means building a whole service API
        // with its own reset, cache and load session use cases, each over its own session
        // repository and local data source, plus a provider local data source. The same nested
        // shape repeats for the authorization-state and reset-provider use cases below.
        ExternalAuthViewManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(
                externalAuthViewManager,
                new LoadExternalAuthCurrentProviderUseCase(
                        new ExternalAuthProviderRepositoryImpl(
                                new ExternalAuthProviderRemoteDatasource(
                                        ExtauthModule_ProvideExternalAuthServiceApiFactory
                                                .provideExternalAuthServiceApi(
                                                        new ResetExternalAuthSessionUseCase(
                                                                new ExternalAuthSessionRepositoryImpl(
                                                                        new ExternalAuthSessionLocalDatasource(
                                                                                ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                        .provideExternalAuthDataStore(
                                                                                                context)))),
                                                        new CacheExternalAuthSessionUseCase(
                                                                new ExternalAuthSessionRepositoryImpl(
                                                                        new ExternalAuthSessionLocalDatasource(
                                                                                ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                        .provideExternalAuthDataStore(
                                                                                                context)))),
                                                        new LoadExternalAuthSessionUseCase(
                                                                new ExternalAuthSessionRepositoryImpl(
                                                                        new ExternalAuthSessionLocalDatasource(
                                                                                ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                        .provideExternalAuthDataStore(
                                                                                                context)))))),
                                        new ExternalAuthProviderLocalDatasource(
                                                ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                        .provideExternalAuthDataStore(context)))));
        // The authorization-state chain uses only a remote data source over a freshly built
        // service API; it has no local data source.
        ExternalAuthViewManager_MembersInjector
                .injectGetExternalAuthAccountAuthorizationStateUseCase(
                        externalAuthViewManager,
                        new GetExternalAuthAccountAuthorizationStateUseCase(
                                new ExternalAuthAccountAuthorizationStateRepositoryImpl(
                                        new ExternalAuthAccountAuthorizationStateRemoteDatasource(
                                                ExtauthModule_ProvideExternalAuthServiceApiFactory
                                                        .provideExternalAuthServiceApi(
                                                                new ResetExternalAuthSessionUseCase(
                                                                        new ExternalAuthSessionRepositoryImpl(
                                                                                new ExternalAuthSessionLocalDatasource(
                                                                                        ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                                .provideExternalAuthDataStore(
                                                                                                        context)))),
                                                                new CacheExternalAuthSessionUseCase(
                                                                        new ExternalAuthSessionRepositoryImpl(
                                                                                new ExternalAuthSessionLocalDatasource(
                                                                                        ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                                .provideExternalAuthDataStore(
                                                                                                        context)))),
                                                                new LoadExternalAuthSessionUseCase(
                                                                        new ExternalAuthSessionRepositoryImpl(
                                                                                new ExternalAuthSessionLocalDatasource(
                                                                                        ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                                .provideExternalAuthDataStore(
                                                                                                        context)))))))));
        // This reset-session use case is a separate instance from the reset use cases buried in
        // the service API objects above.
        ExternalAuthViewManager_MembersInjector.injectProvideResetExternalAuthSessionUsecase(
                externalAuthViewManager,
                new ResetExternalAuthSessionUseCase(
                        new ExternalAuthSessionRepositoryImpl(
                                new ExternalAuthSessionLocalDatasource(
                                        ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                .provideExternalAuthDataStore(context)))));
        // Same repository shape as the load account-id chain at the top of this method, again as
        // new instances.
        ExternalAuthViewManager_MembersInjector.injectResetExternalAuthAccountIdUseCase(
                externalAuthViewManager,
                new ResetExternalAuthAccountIdUseCase(
                        new ExternalAuthAccountIdRepositoryImpl(
                                new ExternalAuthAccountIdLocalDatasource(
                                        ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                .provideExternalAuthDataStore(context)))));
        // Built exactly like the load-current-provider chain above, with new instances throughout.
        ExternalAuthViewManager_MembersInjector.injectResetExternalAuthCurrentProviderUseCase(
                externalAuthViewManager,
                new ResetExternalAuthCurrentProviderUseCase(
                        new ExternalAuthProviderRepositoryImpl(
                                new ExternalAuthProviderRemoteDatasource(
                                        ExtauthModule_ProvideExternalAuthServiceApiFactory
                                                .provideExternalAuthServiceApi(
                                                        new ResetExternalAuthSessionUseCase(
                                                                new ExternalAuthSessionRepositoryImpl(
                                                                        new ExternalAuthSessionLocalDatasource(
                                                                                ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                        .provideExternalAuthDataStore(
                                                                                                context)))),
                                                        new CacheExternalAuthSessionUseCase(
                                                                new ExternalAuthSessionRepositoryImpl(
                                                                        new ExternalAuthSessionLocalDatasource(
                                                                                ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                        .provideExternalAuthDataStore(
                                                                                                context)))),
                                                        new LoadExternalAuthSessionUseCase(
                                                                new ExternalAuthSessionRepositoryImpl(
                                                                        new ExternalAuthSessionLocalDatasource(
                                                                                ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                                                        .provideExternalAuthDataStore(
                                                                                                context)))))),
                                        new ExternalAuthProviderLocalDatasource(
                                                ExtauthModule_ProvideExternalAuthDataStoreFactory
                                                        .provideExternalAuthDataStore(context)))));
        // The view-closed observable takes its bus from provideRxBus. The view model's
        // SetExternalAuthViewClosedUsecase gets its bus from the same module method through
        // ExtauthModule_ProvideRxBusFactory. Closing the view reaches this observable only when
        // that module method returns the same bus on each call.
        ExternalAuthViewManager_MembersInjector.injectGetExternalAuthViewClosedObservableUseCase(
                externalAuthViewManager,
                new GetExternalAuthViewClosedObservableUseCase(
                        ExtauthModule_ProvideRxBusFactory.provideRxBus()));
    }

    @Override
    public void inject(ExternalAuthFragment fragment) {
        // Builds a new ViewModelFactory on each call. Its map holds a single entry, keyed by
        // ExternalAuthViewModel.class and pointing at the constructor's view-model provider. The
        // raw Map cast skips generic checking of that key and value pair.
        ExternalAuthFragment_MembersInjector.injectViewModelFactory(
                fragment,
                new ViewModelFactory(
                        (Map) Collections.singletonMap(
                                ExternalAuthViewModel.class,
                                externalAuthViewModelProvider)));
    }
}
