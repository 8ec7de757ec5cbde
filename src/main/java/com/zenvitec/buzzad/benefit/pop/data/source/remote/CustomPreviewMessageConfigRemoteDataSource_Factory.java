/*
 * Creates CustomPreviewMessageConfigRemoteDataSource objects from a
 * CustomPreviewMessageHttpClient. The client type lives in this same package, so it needs no
 * import; get resolves the client provider and hands the result to newInstance, which calls the
 * constructor.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageConfigRemoteDataSource_Factory implements Factory<CustomPreviewMessageConfigRemoteDataSource> {
    private final Provider<CustomPreviewMessageHttpClient> httpClientProvider;

    public CustomPreviewMessageConfigRemoteDataSource_Factory(Provider<CustomPreviewMessageHttpClient> httpClientProvider) {
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public CustomPreviewMessageConfigRemoteDataSource get() {
        // A new remote data source is built on every call, and clients are shared between them
        // only if the provider reuses one instance.
        return newInstance(httpClientProvider.get());
    }

    public static CustomPreviewMessageConfigRemoteDataSource_Factory create(Provider<CustomPreviewMessageHttpClient> httpClientProvider) {
        return new CustomPreviewMessageConfigRemoteDataSource_Factory(httpClientProvider);
    }

    /**
     * Builds the data source directly from a client the caller already holds.
     */
    public static CustomPreviewMessageConfigRemoteDataSource newInstance(CustomPreviewMessageHttpClient httpClient) {
        return new CustomPreviewMessageConfigRemoteDataSource(httpClient);
    }
}
