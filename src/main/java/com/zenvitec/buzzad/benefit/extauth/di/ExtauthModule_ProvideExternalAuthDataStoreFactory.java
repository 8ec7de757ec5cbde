/*
 * Adapts ExtauthModule's data-store method to Dagger's Factory interface. get() pulls a Context
 * from the stored provider and delegates to the static provideExternalAuthDataStore. The component
 * also calls that static method directly with its own context.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtauthModule_ProvideExternalAuthDataStoreFactory implements Factory<DataStore> {
    public final Provider<Context> contextProvider;

    public ExtauthModule_ProvideExternalAuthDataStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DataStore get() {
        // Asks the context provider again on every call; no DataStore is cached here.
        return provideExternalAuthDataStore(contextProvider.get());
    }

    public static ExtauthModule_ProvideExternalAuthDataStoreFactory create(Provider<Context> contextProvider) {
        return new ExtauthModule_ProvideExternalAuthDataStoreFactory(contextProvider);
    }

    public static DataStore provideExternalAuthDataStore(Context context) {
        DataStore store = ExtauthModule.INSTANCE.provideExternalAuthDataStore(context);
        // A null return from the module fails here, before it can reach any data source.
        Preconditions.checkNotNullFromProvides(store);
        return store;
    }
}
