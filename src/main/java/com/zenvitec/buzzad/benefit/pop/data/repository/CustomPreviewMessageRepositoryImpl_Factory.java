/*
 * Builds CustomPreviewMessageRepositoryImpl objects for Dagger from two
 * CustomPreviewMessageConfigDataSource instances and one CustomPreviewMessageStateDataSource. The
 * graph passes three providers to create, and each get call pulls a value from every provider and
 * hands them to newInstance, which calls the constructor directly.
 */
package com.zenvitec.buzzad.benefit.pop.data.repository;

import com.zenvitec.buzzad.benefit.pop.data.CustomPreviewMessageConfigDataSource;
import com.zenvitec.buzzad.benefit.pop.data.CustomPreviewMessageStateDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageRepositoryImpl_Factory implements Factory<CustomPreviewMessageRepositoryImpl> {
    private final Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider;
    private final Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider;
    /**
     * This provider has the same type as configDataSourceProvider, so only its position tells the
     * two apart, and its value must stay the third constructor argument.
     */
    private final Provider<CustomPreviewMessageConfigDataSource> secondConfigDataSourceProvider;

    public CustomPreviewMessageRepositoryImpl_Factory(Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider, Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider, Provider<CustomPreviewMessageConfigDataSource> secondConfigDataSourceProvider) {
        this.configDataSourceProvider = configDataSourceProvider;
        this.stateDataSourceProvider = stateDataSourceProvider;
        this.secondConfigDataSourceProvider = secondConfigDataSourceProvider;
    }

    @Override
    public CustomPreviewMessageRepositoryImpl get() {
        // The providers are read in argument order (config, state, second config), and a new
        // repository is built on every call.
        return newInstance(configDataSourceProvider.get(), stateDataSourceProvider.get(), secondConfigDataSourceProvider.get());
    }

    public static CustomPreviewMessageRepositoryImpl_Factory create(Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider, Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider, Provider<CustomPreviewMessageConfigDataSource> secondConfigDataSourceProvider) {
        return new CustomPreviewMessageRepositoryImpl_Factory(configDataSourceProvider, stateDataSourceProvider, secondConfigDataSourceProvider);
    }

    /**
     * Builds the repository from instances the caller already holds; swapping the two config
     * arguments would still compile but would put each source in the other's constructor slot.
     */
    public static CustomPreviewMessageRepositoryImpl newInstance(CustomPreviewMessageConfigDataSource configDataSource, CustomPreviewMessageStateDataSource stateDataSource, CustomPreviewMessageConfigDataSource secondConfigDataSource) {
        return new CustomPreviewMessageRepositoryImpl(configDataSource, stateDataSource, secondConfigDataSource);
    }
}
