/*
 * Supplies TutorialRepositoryImpl to the Dagger graph from a TutorialStateDataSource and a
 * PopRemoteConfig. The providers passed to create are kept, and each get call resolves them and
 * forwards the results to newInstance, which calls the constructor.
 */
package com.zenvitec.buzzad.benefit.pop.data.repository;

import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.pop.data.TutorialStateDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialRepositoryImpl_Factory implements Factory<TutorialRepositoryImpl> {
    private final Provider<TutorialStateDataSource> stateDataSourceProvider;
    private final Provider<PopRemoteConfig> popRemoteConfigProvider;

    public TutorialRepositoryImpl_Factory(Provider<TutorialStateDataSource> stateDataSourceProvider, Provider<PopRemoteConfig> popRemoteConfigProvider) {
        this.stateDataSourceProvider = stateDataSourceProvider;
        this.popRemoteConfigProvider = popRemoteConfigProvider;
    }

    @Override
    public TutorialRepositoryImpl get() {
        // The state source is resolved first and the remote config second, which matches the order
        // of the constructor's parameters.
        return newInstance(stateDataSourceProvider.get(), popRemoteConfigProvider.get());
    }

    public static TutorialRepositoryImpl_Factory create(Provider<TutorialStateDataSource> stateDataSourceProvider, Provider<PopRemoteConfig> popRemoteConfigProvider) {
        return new TutorialRepositoryImpl_Factory(stateDataSourceProvider, popRemoteConfigProvider);
    }

    /**
     * Builds the repository straight from the two given objects, without going through any
     * provider.
     */
    public static TutorialRepositoryImpl newInstance(TutorialStateDataSource stateDataSource, PopRemoteConfig popRemoteConfig) {
        return new TutorialRepositoryImpl(stateDataSource, popRemoteConfig);
    }
}
