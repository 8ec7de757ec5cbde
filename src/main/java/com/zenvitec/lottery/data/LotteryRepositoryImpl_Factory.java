/*
 * Builds a new LotteryRepositoryImpl on each get() call, wrapping whatever LotteryDataSource the
 * injected provider yields at that moment. newInstance builds one from a data source passed in
 * directly.
 */
package com.zenvitec.lottery.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryRepositoryImpl_Factory implements Factory {
    public final Provider sourceProvider;

    public LotteryRepositoryImpl_Factory(Provider provider) {
        this.sourceProvider = provider;
    }

    @Override
    public LotteryRepositoryImpl get() {
        // The untyped provider result is cast to LotteryDataSource, so a mismatched binding fails
        // here.
        return newInstance((LotteryDataSource) this.sourceProvider.get());
    }

    public static LotteryRepositoryImpl_Factory create(Provider provider) {
        return new LotteryRepositoryImpl_Factory(provider);
    }

    public static LotteryRepositoryImpl newInstance(LotteryDataSource lotteryDataSource) {
        return new LotteryRepositoryImpl(lotteryDataSource);
    }
}
