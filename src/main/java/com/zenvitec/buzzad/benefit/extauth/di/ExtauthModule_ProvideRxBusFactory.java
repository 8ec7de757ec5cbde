package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.lib.rxbus.RxBus;

import dagger.internal.Factory;
import holder.RxBusFactoryHolder;
import util.Checks;

public final class ExtauthModule_ProvideRxBusFactory implements Factory<RxBus> {
    @Override
    public RxBus get() {
        return provideRxBus();
    }

    /**
     * The factory holds no state, so create() returns the one shared holder instance rather than a
     * new factory.
     */
    public static ExtauthModule_ProvideRxBusFactory create() {
        return RxBusFactoryHolder.INSTANCE;
    }

    public static RxBus provideRxBus() {
        RxBus bus = ExtauthModule.INSTANCE.provideRxBus();
        Checks.checkNotNull(bus);
        return bus;
    }
}
