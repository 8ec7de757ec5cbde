/*
 * Supplies LotteryMapper objects for dependency injection: create() returns one shared factory,
 * and each get() builds a new mapper through newInstance.
 */
package com.zenvitec.lottery.data;

import dagger.internal.Factory;

public final class LotteryMapper_Factory implements Factory {
    @Override
    public LotteryMapper get() {
        return newInstance();
    }

    public static LotteryMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LotteryMapper newInstance() {
        return new LotteryMapper();
    }

    /**
     * The holder class builds the shared factory only when create() first reads INSTANCE.
     */
    private static final class InstanceHolder {
        static final LotteryMapper_Factory INSTANCE = new LotteryMapper_Factory();
    }
}
