/*
 * Produces InAppPopStateLocalDataSource objects from a DataStore. get resolves the provider held
 * since create and passes the store to newInstance, which calls the constructor.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPopStateLocalDataSource_Factory implements Factory<InAppPopStateLocalDataSource> {
    private final Provider<DataStore> dataStoreProvider;

    public InAppPopStateLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public InAppPopStateLocalDataSource get() {
        // A new data source is made on every call, and it shares its store with others only if the
        // provider reuses one instance.
        return newInstance(dataStoreProvider.get());
    }

    public static InAppPopStateLocalDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
        return new InAppPopStateLocalDataSource_Factory(dataStoreProvider);
    }

    public static InAppPopStateLocalDataSource newInstance(DataStore dataStore) {
        return new InAppPopStateLocalDataSource(dataStore);
    }
}
