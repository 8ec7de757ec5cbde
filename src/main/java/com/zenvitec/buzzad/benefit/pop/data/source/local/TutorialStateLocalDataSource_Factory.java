/*
 * Produces TutorialStateLocalDataSource objects for the graph, each built around a DataStore. get
 * resolves the stored provider and forwards the store to newInstance, which calls the constructor.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialStateLocalDataSource_Factory implements Factory<TutorialStateLocalDataSource> {
    private final Provider<DataStore> dataStoreProvider;

    public TutorialStateLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public TutorialStateLocalDataSource get() {
        return newInstance(dataStoreProvider.get());
    }

    public static TutorialStateLocalDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
        return new TutorialStateLocalDataSource_Factory(dataStoreProvider);
    }

    /**
     * Builds the data source directly from an existing DataStore, which helps when no provider is
     * at hand.
     */
    public static TutorialStateLocalDataSource newInstance(DataStore dataStore) {
        return new TutorialStateLocalDataSource(dataStore);
    }
}
