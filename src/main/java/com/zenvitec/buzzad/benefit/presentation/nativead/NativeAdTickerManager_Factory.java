package com.zenvitec.buzzad.benefit.presentation.nativead;

import holders.NativeAdTickerManagerFactoryHolder;

import inject.Factory;

public final class NativeAdTickerManager_Factory implements Factory<NativeAdTickerManager> {

    @Override
    public NativeAdTickerManager get() {
        return newInstance();
    }

    /**
     * Returns the one shared factory from the holder, but each get() still builds a new manager.
     */
    public static NativeAdTickerManager_Factory create() {
        return NativeAdTickerManagerFactoryHolder.INSTANCE;
    }

    public static NativeAdTickerManager newInstance() {
        return new NativeAdTickerManager();
    }
}
