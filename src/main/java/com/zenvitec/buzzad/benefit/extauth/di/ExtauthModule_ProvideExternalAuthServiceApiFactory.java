/*
 * Wraps ExtauthModule.provideExternalAuthServiceApi as a Dagger Factory. get() takes one reset,
 * one cache and one load session use case from the three stored providers and passes them to the
 * static provideExternalAuthServiceApi. That method rejects a null result. The component uses
 * create() to build its provider graph, and calls the static method directly when it injects the
 * view manager.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtauthModule_ProvideExternalAuthServiceApiFactory implements Factory<ExternalAuthServiceApi> {
    /**
     * The three providers are only read inside get(), never at construction, so they may be
     * unresolved until the first call.
     */
    public final Provider<ResetExternalAuthSessionUseCase> resetSessionUseCaseProvider;

    public final Provider<CacheExternalAuthSessionUseCase> cacheSessionUseCaseProvider;

    public final Provider<LoadExternalAuthSessionUseCase> loadSessionUseCaseProvider;

    public ExtauthModule_ProvideExternalAuthServiceApiFactory(Provider<ResetExternalAuthSessionUseCase> resetSessionUseCaseProvider, Provider<CacheExternalAuthSessionUseCase> cacheSessionUseCaseProvider, Provider<LoadExternalAuthSessionUseCase> loadSessionUseCaseProvider) {
        this.resetSessionUseCaseProvider = resetSessionUseCaseProvider;
        this.cacheSessionUseCaseProvider = cacheSessionUseCaseProvider;
        this.loadSessionUseCaseProvider = loadSessionUseCaseProvider;
    }

    @Override
    public ExternalAuthServiceApi get() {
        // Each get() asks all three providers again. Whether the use cases are fresh or shared
        // depends entirely on the providers given to create().
        return provideExternalAuthServiceApi(resetSessionUseCaseProvider.get(), cacheSessionUseCaseProvider.get(), loadSessionUseCaseProvider.get());
    }

    public static ExtauthModule_ProvideExternalAuthServiceApiFactory create(Provider<ResetExternalAuthSessionUseCase> resetSessionUseCaseProvider, Provider<CacheExternalAuthSessionUseCase> cacheSessionUseCaseProvider, Provider<LoadExternalAuthSessionUseCase> loadSessionUseCaseProvider) {
        return new ExtauthModule_ProvideExternalAuthServiceApiFactory(resetSessionUseCaseProvider, cacheSessionUseCaseProvider, loadSessionUseCaseProvider);
    }

    /**
     * The parameters go to the module in reset, cache, load order; swapping providers of matching
     * types at a call site would go unnoticed only if types matched, which they do not here.
     */
    public static ExternalAuthServiceApi provideExternalAuthServiceApi(ResetExternalAuthSessionUseCase reasuc, CacheExternalAuthSessionUseCase ceasuc, LoadExternalAuthSessionUseCase leasuc) {
        ExternalAuthServiceApi api = ExtauthModule.INSTANCE.provideExternalAuthServiceApi(reasuc, ceasuc, leasuc);
        // A null API from the module fails here rather than surfacing later inside a remote data
        // source.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
