/*
 * Creates CustomPreviewMessageStateLocalDataSource objects for Dagger, each wrapping a DataStore.
 * The stored provider is resolved on each get call, and newInstance runs the constructor with the
 * resulting store.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageStateLocalDataSource_Factory implements Factory<CustomPreviewMessageStateLocalDataSource> {
    private final Provider<DataStore> dataStoreProvider;

    public CustomPreviewMessageStateLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public CustomPreviewMessageStateLocalDataSource get() {
        // Each call builds a new data source, and it receives whatever DataStore the provider
        // returns at that moment.
        return newInstance(dataStoreProvider.get());
    }

    public static CustomPreviewMessageStateLocalDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
        return new CustomPreviewMessageStateLocalDataSource_Factory(dataStoreProvider);
    }

    public static CustomPreviewMessageStateLocalDataSource newInstance(DataStore dataStore) {
        return new CustomPreviewMessageStateLocalDataSource(dataStore);
    }
}
