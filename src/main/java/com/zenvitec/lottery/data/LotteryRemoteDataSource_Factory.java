package com.zenvitec.lottery.data;

import com.zenvitec.lottery.api.LotteryServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryRemoteDataSource_Factory implements Factory {
    public final Provider apiProvider;
    public final Provider mapperProvider;

    public LotteryRemoteDataSource_Factory(Provider provider, Provider provider2) {
        this.apiProvider = provider;
        this.mapperProvider = provider2;
    }

    @Override
    public LotteryRemoteDataSource get() {
        // The providers are raw, so a miswired binding fails here with ClassCastException. Both
        // providers are asked again on every call, so whether instances are reused depends on how
        // they are scoped.
        return newInstance((LotteryServiceApi) this.apiProvider.get(), (LotteryMapper) this.mapperProvider.get());
    }

    public static LotteryRemoteDataSource_Factory create(Provider provider, Provider provider2) {
        return new LotteryRemoteDataSource_Factory(provider, provider2);
    }

    public static LotteryRemoteDataSource newInstance(LotteryServiceApi lotteryServiceApi, LotteryMapper lotteryMapper) {
        return new LotteryRemoteDataSource(lotteryServiceApi, lotteryMapper);
    }
}
