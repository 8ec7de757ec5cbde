/*
 * Creates CustomPreviewMessageConfigLocalDataSource objects backed by a DataStore from the graph.
 * get reads the provider each time and passes the store to newInstance, which calls the
 * constructor.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageConfigLocalDataSource_Factory implements Factory<CustomPreviewMessageConfigLocalDataSource> {
    private final Provider<DataStore> dataStoreProvider;

    public CustomPreviewMessageConfigLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public CustomPreviewMessageConfigLocalDataSource get() {
        // The DataStore is fetched on every call, so several data sources share one store only
        // when that provider returns the same instance.
        return newInstance(dataStoreProvider.get());
    }

    public static CustomPreviewMessageConfigLocalDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
        return new CustomPreviewMessageConfigLocalDataSource_Factory(dataStoreProvider);
    }

    public static CustomPreviewMessageConfigLocalDataSource newInstance(DataStore dataStore) {
        return new CustomPreviewMessageConfigLocalDataSource(dataStore);
    }
}
