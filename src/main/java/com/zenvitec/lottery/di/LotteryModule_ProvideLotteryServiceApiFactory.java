/*
 * Supplies the LotteryServiceApi binding by taking a Retrofit instance from its provider and
 * passing it to the provideLotteryServiceApi method on LotteryModule's singleton. Each get() call
 * repeats that delegation, so any caching lies with the module or the surrounding scope.
 */
package com.zenvitec.lottery.di;

import com.zenvitec.lottery.api.LotteryServiceApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryModule_ProvideLotteryServiceApiFactory implements Factory {
    public final Provider retrofitProvider;

    public LotteryModule_ProvideLotteryServiceApiFactory(Provider provider) {
        this.retrofitProvider = provider;
    }

    @Override
    public LotteryServiceApi get() {
        return provideLotteryServiceApi((Retrofit) this.retrofitProvider.get());
    }

    public static LotteryModule_ProvideLotteryServiceApiFactory create(Provider provider) {
        return new LotteryModule_ProvideLotteryServiceApiFactory(provider);
    }

    public static LotteryServiceApi provideLotteryServiceApi(Retrofit retrofit) {
        LotteryServiceApi api = LotteryModule.INSTANCE.provideLotteryServiceApi(retrofit);
        // If the module method returns null, an exception is thrown here instead of injecting a
        // null.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
