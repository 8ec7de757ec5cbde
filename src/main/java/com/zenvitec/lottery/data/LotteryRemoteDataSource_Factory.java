/*
 * Builds a LotteryRemoteDataSource from two injected providers, one for the service API and one
 * for the mapper. Each get() asks both providers for values and passes them to newInstance.
 * Whether those values are shared between calls depends on how the providers are scoped.
 * newInstance also lets callers build one directly from concrete objects.
 */
package com.zenvitec.lottery.data;

import com.zenvitec.lottery.api.LotteryServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryRemoteDataSource_Factory implements Factory {
    public final Provider apiProvider;
    public final Provider mapperProvider;

    public LotteryRemoteDataSource_Factory(Provider apiProvider, Provider mapperProvider) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public LotteryRemoteDataSource get() {
        // The providers are untyped, so a binding of the wrong type fails here with a
        // ClassCastException.
        return newInstance((LotteryServiceApi) this.apiProvider.get(), (LotteryMapper) this.mapperProvider.get());
    }

    public static LotteryRemoteDataSource_Factory create(Provider apiProvider, Provider mapperProvider) {
        return new LotteryRemoteDataSource_Factory(apiProvider, mapperProvider);
    }

    public static LotteryRemoteDataSource newInstance(LotteryServiceApi lotteryServiceApi, LotteryMapper lotteryMapper) {
        return new LotteryRemoteDataSource(lotteryServiceApi, lotteryMapper);
    }
}
