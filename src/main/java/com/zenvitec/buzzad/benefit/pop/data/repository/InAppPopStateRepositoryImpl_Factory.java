/*
 * Supplies InAppPopStateRepositoryImpl to the Dagger graph by pairing an InAppPopStateDataSource
 * with a PopRemoteConfig. create stores the two providers, and get resolves both on each call and
 * hands them to newInstance, which runs the constructor.
 */
package com.zenvitec.buzzad.benefit.pop.data.repository;

import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.pop.data.InAppPopStateDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPopStateRepositoryImpl_Factory implements Factory<InAppPopStateRepositoryImpl> {
    private final Provider<InAppPopStateDataSource> stateDataSourceProvider;
    private final Provider<PopRemoteConfig> popRemoteConfigProvider;

    public InAppPopStateRepositoryImpl_Factory(Provider<InAppPopStateDataSource> stateDataSourceProvider, Provider<PopRemoteConfig> popRemoteConfigProvider) {
        this.stateDataSourceProvider = stateDataSourceProvider;
        this.popRemoteConfigProvider = popRemoteConfigProvider;
    }

    @Override
    public InAppPopStateRepositoryImpl get() {
        // Both providers are asked again on each call, so whether repositories share one state
        // source and one remote config depends on how those providers are scoped.
        return newInstance(stateDataSourceProvider.get(), popRemoteConfigProvider.get());
    }

    public static InAppPopStateRepositoryImpl_Factory create(Provider<InAppPopStateDataSource> stateDataSourceProvider, Provider<PopRemoteConfig> popRemoteConfigProvider) {
        return new InAppPopStateRepositoryImpl_Factory(stateDataSourceProvider, popRemoteConfigProvider);
    }

    /**
     * Builds the repository from ready instances and bypasses the providers completely.
     */
    public static InAppPopStateRepositoryImpl newInstance(InAppPopStateDataSource stateDataSource, PopRemoteConfig popRemoteConfig) {
        return new InAppPopStateRepositoryImpl(stateDataSource, popRemoteConfig);
    }
}
